/*
 * Holds a postal address mapped from JSON by Gson, Serializable so it can be passed whole. Every
 * String getter turns a null field into "", and toString joins the non-blank parts into one
 * display line.
 */
package br.com.fenlerel.sbc.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Address implements Serializable {

    @SerializedName("Id")
    private Long id;
    @SerializedName("Type")
    private Integer type;
    @SerializedName("Country")
    private String country;
    @SerializedName("State")
    private String state;
    @SerializedName("City")
    private String city;
    @SerializedName("Street")
    private String street;
    @SerializedName("StreetNumber")
    private String streetNumber;
    @SerializedName("Zipcode")
    private String zipcode;
    @SerializedName("District")
    private String district;
    @SerializedName("AdditionalInfo")
    private String additionalInfo;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    /**
     * Null becomes an empty string, so callers can call trim or isEmpty without a null check.
     * Every String getter below follows the same rule.
     */
    public String getCountry() {

        if (country == null) return "";

        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getState() {

        if (state == null) return "";

        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCity() {

        if (city == null) return "";

        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getStreet() {

        if (street == null) return "";

        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getStreetNumber() {

        if (streetNumber == null) return "";

        return streetNumber;
    }

    public void setStreetNumber(String streetNumber) {
        this.streetNumber = streetNumber;
    }

    public String getZipcode() {

        if (zipcode == null) return "";

        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public String getDistrict() {

        if (district == null) return "";

        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAdditionalInfo() {

        if (additionalInfo == null) return "";

        return additionalInfo;
    }

    public void setAdditionalInfo(String additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    /**
     * Builds the line in a fixed order. Street comes first; ", " goes before number, additional
     * info, district and city; " - " goes before state and zipcode. A part is skipped when it is
     * blank after trimming. Example: street "Main St", number "10", city "Springfield", state
     * "SP", zipcode "12345" gives "Main St, 10, Springfield - SP - 12345". A blank street makes
     * the result start with its separator, e.g. ", 10, Springfield". All parts blank gives "".
     */
    @Override
    public String toString() {

        String addressFull = "";

        String street = this.getStreet();
        // The getters already map null to "", so this test rejects only empty or whitespace-only
        // values.
        if (street != null && !street.trim().isEmpty()) {
            addressFull += street;
        }

        String streetNumber = this.getStreetNumber();
        if (streetNumber != null && !streetNumber.trim().isEmpty()) {
            addressFull += ", " + streetNumber;
        }

        String addteionalInfo = this.getAdditionalInfo();
        if (addteionalInfo != null && !addteionalInfo.trim().isEmpty()) {
            addressFull += ", " + addteionalInfo;
        }

        String district = this.getDistrict();
        if (district != null && !district.trim().isEmpty()) {
            addressFull += ", " + district;
        }

        String city = this.getCity();
        if (city != null && !city.trim().isEmpty()) {
            addressFull += ", " + city;
        }

        String state = this.getState();
        if (state != null && !state.trim().isEmpty()) {
            addressFull += " - " + state;
        }

        String zipcode = this.getZipcode();
        if (zipcode != null && !zipcode.trim().isEmpty()) {
            addressFull += " - " + zipcode;
        }

        return addressFull;
    }
}
