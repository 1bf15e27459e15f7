/*
 * Holds one phone mapped from JSON by Gson: id, type code, dialing prefix, number and carrier
 * code. Getters replace null with 0 or "", and toString renders the carrier and type codes through
 * CarrierType.fromInt and PhoneType.fromInt.
 */
package br.com.fenlerel.sbc.data.model;

import br.com.fenlerel.sbc.data.model.type.CarrierType;
import br.com.fenlerel.sbc.data.model.type.PhoneType;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Phone implements Serializable {

    @SerializedName("Id")
    private Long id;
    @SerializedName("Type")
    private Integer type;
    /**
     * The initializer gives new objects this prefix until setDdi or deserialized data replaces it.
     * If it is set to null, getDdi returns "".
     */
    @SerializedName("DDI")
    private String ddi = "+55";
    @SerializedName("PhoneNumber")
    private String phoneNumber;
    @SerializedName("OpCompany")
    private Integer carrierType;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * A null type becomes 0, so PhoneType.fromInt in toString always receives a number.
     */
    public Integer getType() {
        return type != null ? type : 0;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getDdi() {

        if (ddi == null) return "";

        return ddi;
    }

    public void setDdi(String ddi) {
        this.ddi = ddi;
    }

    public String getPhoneNumber() {

        if (phoneNumber == null) return "";

        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * Same default of 0 for a missing carrier code, which CarrierType.fromInt receives in
     * toString.
     */
    public Integer getCarrierType() {
        return carrierType != null ? carrierType : 0;
    }

    public void setCarrierType(Integer carrierType) {
        this.carrierType = carrierType;
    }

    @Override
    public String toString() {

        // Reads the raw ddi field and the null-safe getters for the rest. Format: "(carrier) ddi number (type)",
        // e.g. "(carrier) +55 1234 (type)".
        return "(".concat(CarrierType.fromInt(getCarrierType()).toString())
                .concat(") ")
                .concat(ddi + " ".concat(getPhoneNumber()))
                .concat(" (")
                .concat(PhoneType.fromInt(getType()).toString().concat(")"));
    }
}
