package br.com.fenlerel.sbc.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Phone of an address-book contact as the service returns it: only an id and the number as one
 * string.
 */
public class PhoneSimple implements Serializable {

    @SerializedName("Id")
    private Integer id;
    @SerializedName("Phone")
    private String phone;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getPhone() {

        if (phone == null) return "";

        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
