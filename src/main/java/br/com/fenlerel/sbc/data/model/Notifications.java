/*
 * Receives the list under the JSON key NotificationList, marked not to be serialized.
 * getNotificationList returns null when the key is absent.
 */
package br.com.fenlerel.sbc.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Notifications {

    @Expose(serialize = false)
    @SerializedName("NotificationList")
    private List<Notification> mNotificationList;

    public List<Notification> getNotificationList() {
        return mNotificationList;
    }

}
