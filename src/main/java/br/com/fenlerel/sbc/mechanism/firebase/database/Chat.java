/*
 * Holds one chat entry shown for a user: the other user's id, name, picture and company, a date
 * string, a notification count string and the chat's hash code. Gson maps each field to a
 * capitalised JSON key. getMessageDate turns the stored date text into a Date on each call and
 * caches it in messageDate.
 */
package br.com.fenlerel.sbc.mechanism.firebase.database;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * An object representing a chat with a user
 */
@SuppressWarnings("NullableProblems")
public class Chat implements Serializable {

    @SerializedName("UserId")
    private String userId;

    @SerializedName("UserName")
    private String userName;

    @SerializedName("UserPicture")
    private String userPicture;

    @SerializedName("UserCompany")
    private String userCompany;

    @SerializedName("DateMessage")
    private String dateMessage;

    @Nullable
    private Date messageDate;

    @SerializedName("NotificationMsgs")
    private String notificationMsgs;

    @SerializedName("HashCodeChat")
    private String hashCodeChat;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPicture() {
        return userPicture;
    }

    public void setUserPicture(String userPicture) {
        this.userPicture = userPicture;
    }

    public String getUserCompany() {
        return userCompany;
    }

    public void setUserCompany(String userCompany) {
        this.userCompany = userCompany;
    }

    public String getDateMessage() {
        return dateMessage;
    }

    public void setDateMessage(String dateMessage) {
        this.dateMessage = dateMessage;
    }

    @Nullable
    public Date getMessageDate() {
        // Pattern dd.MM.yyyy'T'HH:mm in the default locale and time zone, for example
        // "05.03.2020T14:30" becomes 5 March 2020 at 14:30. On a parse failure it returns null and
        // leaves the cached messageDate unchanged.
        final SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy'T'HH:mm", Locale.getDefault());
        try {
            messageDate = sdf.parse(dateMessage);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        return messageDate;
    }

    /**
     * A date set here is replaced the next time getMessageDate parses dateMessage successfully.
     */
    public void setMessageDate(Date messageDate) {
        this.messageDate = messageDate;
    }

    public String getNotificationMsgs() {
        return notificationMsgs;
    }

    public void setNotificationMsgs(String notificationMsgs) {
        this.notificationMsgs = notificationMsgs;
    }

    public String getHashCodeChat() {
        return hashCodeChat;
    }

    public void setHashCodeChat(String hashCodeChat) {
        this.hashCodeChat = hashCodeChat;
    }
}
