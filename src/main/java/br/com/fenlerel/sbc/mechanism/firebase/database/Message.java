package br.com.fenlerel.sbc.mechanism.firebase.database;

import android.support.annotation.Nullable;

import br.com.fenlerel.sbc.data.model.SimpleUser;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A chat message. Type 1 is a text message (text), type 2 shares a contact (simpleUser). Same date
 * format as Chat; key names are the stored ones.
 */
@SuppressWarnings("NullableProblems")
public class Message implements Serializable {

    @SerializedName("SenderId")
    private int senderId;

    @SerializedName("SenderName")
    private String senderName;

    @SerializedName("ReceiverId")
    private int receiverId;

    @SerializedName("ReceiverName")
    private String receiverName;

    @SerializedName("DateMessage")
    private String dateStr;

    /**
     * Derived from dateStr by getDate; it has no SerializedName.
     */
    private Date date;

    @SerializedName("Text")
    private String text;

    @SerializedName("Type")
    private int type;

    @SerializedName("SimpleUser")
    private SimpleUser simpleUser;

    public int getSenderId() {
        return senderId;
    }

    public void setSenderId(int senderId) {
        this.senderId = senderId;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public int getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(int receiverId) {
        this.receiverId = receiverId;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    /**
     * Parses dateStr as day.month.year, a literal T, then 24-hour time, and caches the result in
     * date. It returns null on a parse failure.
     */
    @Nullable
    public Date getDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy'T'HH:mm");
        try {
            date = sdf.parse(this.dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        return date;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public SimpleUser getSimpleUser() {
        return simpleUser;
    }

    public void setSimpleUser(SimpleUser simpleUser) {
        this.simpleUser = simpleUser;
    }
}
