/*
 * Holds one notification read from JSON by Gson: id, title, message, type, a related id, insert
 * and acknowledgement dates, a photo path and two flags. It is Serializable so it can be passed
 * whole between components.
 */
package br.com.fenlerel.sbc.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class Notification implements Serializable {

    @SerializedName("Id")
    private Integer id;

    @SerializedName("NotificationTitle")
    private String title;

    @SerializedName("NotificationMessage")
    private String message;

    @SerializedName("NotificationType")
    private Integer type;

    /**
     * The JSON key ObjectActionId is stored here and exposed through getUserId.
     */
    @SerializedName("ObjectActionId")
    private Integer userId;

    @SerializedName("DtInsert")
    private Date dateInsert;

    @SerializedName("NotificationPhotoPath")
    private String notificationPhotoPath;

    /**
     * Boxed so that a missing JSON value stays null; getAck maps that null to false.
     */
    @SerializedName("Ack")
    private Boolean isAck;

    /**
     * Has no SerializedName, so Gson uses the field name isFriend as its key.
     */
    private Boolean isFriend;

    @SerializedName("DtAck")
    private Date dateAck;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getNotificationPhotoPath() {
        return notificationPhotoPath;
    }

    public void setNotificationPhotoPath(String notificationPhotoPath) {
        this.notificationPhotoPath = notificationPhotoPath;
    }

    /**
     * Returns false when the flag is null, so callers never unbox null. getFriend follows the same
     * rule.
     */
    public Boolean getAck() {
        if (isAck != null)
            return isAck;
        return false;
    }

    public void setAck(Boolean ack) {
        isAck = ack;
    }

    public Boolean getFriend() {
        if (isFriend != null)
            return isFriend;
        return false;
    }

    public void setFriend(Boolean friend) {
        isFriend = friend;
    }

    public Date getDateAck() {
        return dateAck;
    }

    public void setDateAck(Date dateAck) {
        this.dateAck = dateAck;
    }

    public Date getDateInsert() {
        return dateInsert;
    }

    public void setDateInsert(Date dateInsert) {
        this.dateInsert = dateInsert;
    }
}
