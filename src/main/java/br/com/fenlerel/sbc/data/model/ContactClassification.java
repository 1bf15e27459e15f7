package br.com.fenlerel.sbc.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * Request body classifying a contact. The id is the contact's user id and the type a
 * ContactClassificationType value.
 */
public class ContactClassification {

    @SerializedName("FriendUserId")
    private Integer id;
    @SerializedName("Classification")
    private Integer type;
    @SerializedName("Observation")
    private String observation;

    public void setId(Integer id) {
        this.id = id;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setObservation(String observation) {
        this.observation = observation;
    }
}
