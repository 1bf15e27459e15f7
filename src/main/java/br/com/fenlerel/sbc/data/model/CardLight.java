package br.com.fenlerel.sbc.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

/**
 * A contact met at an event: the contact's user id and the exchange date. Name, picture and company
 * are filled in on the device from the locally stored users and cards.
 */
public class CardLight implements Serializable {

    @SerializedName("Id")
    private Integer id;
    @SerializedName("DtExchange")
    private Date dtExchange;
    @SerializedName("UserName")
    private String userName;
    @SerializedName("UserPicture")
    private String userPicture;
    @SerializedName("UserCompany")
    private String userCompany;

    public Integer getId() {
        return id;
    }

    public Date getDtExchange() {
        return dtExchange;
    }

    public String getUserName() {

        if (userName == null) return "";

        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPicture() {
        return userPicture;
    }

    public void setUserPicture(String userPicture) {
        this.userPicture = userPicture;
    }

    public String getUserCompany() {

        if (userCompany == null) return "";

        return userCompany;
    }

    public void setUserCompany(String userCompany) {
        this.userCompany = userCompany;
    }
}
