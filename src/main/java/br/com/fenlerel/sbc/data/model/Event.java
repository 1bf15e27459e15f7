package br.com.fenlerel.sbc.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

/**
 * Event from the service. The text getters return "" instead of null. Coordinates stay null when
 * the event has no position.
 */
public class Event implements Serializable {

    @SerializedName("Id")
    private Integer id;
    @SerializedName("Title")
    private String title;
    @SerializedName("Description")
    private String description;
    @SerializedName("FullDescription")
    private String fullDescription;
    @SerializedName("EventUrl")
    private String eventUrl;
    @SerializedName("PhotoUrl")
    private String photoUrl;
    @SerializedName("BackgroundUrl")
    private String backgroundUrl;
    @SerializedName("LocationName")
    private String locationName;
    @SerializedName("Address")
    private String address;
    @SerializedName("Latitude")
    private Double latitude;
    @SerializedName("Longitude")
    private Double longitude;

    /**
     * Dates are parsed with the Gson date format in use ("dd-MM-yyyy HH:mm:ss").
     */
    @SerializedName("DtEventStart")
    private Date dateEventStart;
    @SerializedName("DtEventEnd")
    private Date dateEventEnd;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitle() {

        if (title == null) return "";

        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {

        if (description == null) return "";

        return description;
    }

    public String getFullDescription() {

        if (fullDescription == null) return "";

        return fullDescription;
    }

    public String getEventUrl() {

        if (eventUrl == null) return "";

        return eventUrl;
    }

    public void setEventUrl(String eventUrl) {
        this.eventUrl = eventUrl;
    }

    public String getPhotoUrl() {

        if (photoUrl == null) return "";

        return photoUrl;
    }

    public String getBackgroundUrl() {

        if (backgroundUrl == null) return "";

        return backgroundUrl;
    }

    public String getLocationName() {

        if (locationName == null) return "";

        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getAddress() {

        if (address == null) return "";

        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public Date getDateEventStart() {
        return dateEventStart;
    }

    public Date getDateEventEnd() {
        return dateEventEnd;
    }
}
