package br.com.fenlerel.sbc.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * How and where a received card was exchanged, and the classification and note the user gave the
 * contact. The exchange date travels and is stored as a "dd-MM-yyyy HH:mm:ss" string.
 */
public class CardExchange implements Serializable {

    private static final String DATE_FORMAT = "dd-MM-yyyy HH:mm:ss";

    @SerializedName("EventId")
    private Integer eventId;
    @SerializedName("Event")
    private Event event;
    @SerializedName("AddType")
    private Integer addType;
    @SerializedName("Latitude")
    private Double latitude;
    @SerializedName("Longitude")
    private Double longitude;
    @SerializedName("Address")
    private String address;
    @SerializedName("DtExchange")
    private String dtExchangeStr;
    @SerializedName("Classification")
    private Integer classification;
    @SerializedName("Observation")
    private String observation;

    public Integer getEventId() {
        return eventId;
    }

    public void setEventId(Integer eventId) {
        this.eventId = eventId;
    }

    public Event getEvent() {
        return event;
    }

    public void setEvent(Event event) {
        this.event = event;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDtExchangeStr() {
        return dtExchangeStr;
    }

    public void setDtExchangeStr(String dtExchangeStr) {
        this.dtExchangeStr = dtExchangeStr;
    }

    /**
     * Parses the date string. Null when there is none or it does not match the format.
     */
    public Date getDtExchange() {
        if (dtExchangeStr == null || dtExchangeStr.isEmpty()) return null;

        try {
            return new SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).parse(dtExchangeStr);
        } catch (ParseException e) {
            return null;
        }
    }

    public Integer getClassification() {
        return classification;
    }

    public void setClassification(Integer classification) {
        this.classification = classification;
    }

    public String getObservation() {
        return observation;
    }

    public void setObservation(String observation) {
        this.observation = observation;
    }
}
