package br.com.fenlerel.sbc.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Email of an address-book contact as the service returns it: only an id and the address.
 */
public class EmailSimple implements Serializable {

    @SerializedName("Id")
    private Integer id;
    @SerializedName("Email")
    private String email;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getEmail() {

        if (email == null) return "";

        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
