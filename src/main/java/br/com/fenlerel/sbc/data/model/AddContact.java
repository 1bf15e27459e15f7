/*
 * Request payload that pairs two lists of card ids with an add type and an optional position. Gson
 * serializes it using the capitalized JSON keys given in each annotation, and setters allow any
 * field to change after construction.
 */
package br.com.fenlerel.sbc.data.model;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AddContact {

    @SerializedName("MyCardIds")
    private List<Integer> myCardIds;
    @SerializedName("FriendCardIds")
    private List<Integer> friendCardIds;
    @SerializedName("AddType")
    private Integer addType;
    @SerializedName("Latitude")
    private Double latitude;
    @SerializedName("Longitude")
    private Double longitude;


    /**
     * The two id lists and addType are required; latitude and longitude may be null. The lists are
     * stored by reference, so later changes made by the caller show up in the serialized request.
     */
    public AddContact(@NonNull List<Integer> myCardIds, @NonNull List<Integer> friendCardIds, @NonNull Integer addType, Double latitude, Double longitude) {
        this.myCardIds = myCardIds;
        this.friendCardIds = friendCardIds;
        this.addType = addType;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public List<Integer> getMyCardIds() {
        return myCardIds;
    }

    public void setMyCardIds(List<Integer> myCardIds) {
        this.myCardIds = myCardIds;
    }

    public List<Integer> getFriendCardIds() {
        return friendCardIds;
    }

    public void setFriendCardIds(List<Integer> friendCardIds) {
        this.friendCardIds = friendCardIds;
    }

    public Integer getAddType() {
        return addType;
    }

    public void setAddType(Integer addType) {
        this.addType = addType;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }
}
