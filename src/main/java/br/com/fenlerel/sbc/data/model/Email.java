package br.com.fenlerel.sbc.data.model;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Email of a card. The type is an EmailType value. Also the password recovery body, which sends
 * only the address under "Email".
 */
public class Email implements Serializable {

    @SerializedName("Id")
    private Long id;
    @SerializedName("Type")
    private Integer type;
    @SerializedName("Email")
    private String email;

    public Email() {
    }

    public Email(@NonNull String email) {
        this.email = email;
    }

    public Email(@NonNull String email, Integer type) {
        this.email = email;
        this.type = type;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getType() {
        // Null reads as 0, as in Phone.
        return type != null ? type : 0;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getEmail() {

        if (email == null) return "";

        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
