package br.com.fenlerel.sbc.data.model;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

/**
 * Wraps one notification id so it is sent as an object with a "NotificationId" key.
 */
public class NotificationId {

    @SerializedName("NotificationId")
    private Integer notificationId;

    public NotificationId(@NonNull Integer notificationId) {
        this.notificationId = notificationId;
    }

}
