package br.com.fenlerel.sbc.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Social contact of a card (Twitter, Skype, WhatsApp ...). The type is a ContactType value and
 * contact holds the handle or link.
 */
public class Contact implements Serializable {

    @SerializedName("Id")
    private Long id;
    @SerializedName("Type")
    private Integer type;
    @SerializedName("Contact")
    private String contact;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getType() {
        return type != null ? type : 0;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getContact() {

        if (contact == null) return "";

        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }
}
