package br.com.fenlerel.sbc.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Request body naming the event of the logged user's registration. The user comes from the
 * "token" header.
 */
public class UserEvent implements Serializable {

    @SerializedName("EventId")
    private Integer eventId;

    public void setEventId(Integer eventId) {
        this.eventId = eventId;
    }
}
