/*
 * Holds a chat's hash code, its date text and its unread message count, with Gson keys for each.
 * getDate parses the text into a Date on every call and stores the result in date.
 */
package br.com.fenlerel.sbc.mechanism.firebase.database;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressWarnings("NullableProblems")
public class ChatInfo implements Serializable {

    @SerializedName("HashCodeChat")
    private String hashCodeChat;

    @SerializedName("DateMessage")
    private String dateStr;

    /**
     * Not annotated, so Gson maps it under its field name; getDate overwrites it on each
     * successful parse.
     */
    private Date date;

    /**
     * A primitive, so a JSON object without UnreadMessages leaves it at 0.
     */
    @SerializedName("UnreadMessages")
    private int unreadMessages;

    /**
     * Empty constructor for deserialisation; all fields start as null or 0.
     */
    public ChatInfo() {
    }

    public ChatInfo(String hashCodeChat, String dateStr, int unreadMessages) {
        this.hashCodeChat = hashCodeChat;
        this.dateStr = dateStr;
        this.unreadMessages = unreadMessages;
    }

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    @Nullable
    public Date getDate() {
        // Same pattern as Chat, in the default locale, so "05.03.2020T14:30" parses to 5 March
        // 2020 at 14:30. A parse failure returns null and leaves date unchanged.
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy'T'HH:mm");
        try {
            date = sdf.parse(this.dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public int getUnreadMessages() {
        return unreadMessages;
    }

    public void setUnreadMessages(int unreadMessages) {
        this.unreadMessages = unreadMessages;
    }

    public String getHashCodeChat() {
        return hashCodeChat;
    }

    public void setHashCodeChat(String hashCodeChat) {
        this.hashCodeChat = hashCodeChat;
    }
}
