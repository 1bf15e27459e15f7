package br.com.fenlerel.sbc.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Account of a user of the app ("UserMobile" on the service), with the user's own cards. The
 * session keeps the logged user as Gson JSON, password hash included.
 */
public class User implements Serializable {

    @SerializedName("Id")
    private Integer id;
    @SerializedName("Email")
    private String email;
    /**
     * The md5 hash of the password, as sent to the service.
     */
    @SerializedName("Password")
    private String password;
    /**
     * Session token from the service, sent back in the "token" header of every request.
     */
    @SerializedName("Token")
    private String token;
    @SerializedName("DeviceId")
    private String deviceId;
    @SerializedName("DeviceType")
    private Integer deviceType;
    @SerializedName("EmailVerified")
    private Boolean wasVerified;
    /**
     * Set by the service when a password recovery replaced the password, so the app asks for a
     * new one.
     */
    @SerializedName("PasswordWasChanged")
    private Boolean passwordWasChanged;
    @SerializedName("CardList")
    private List<Card> cards;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getToken() {
        return token;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(Integer deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * Null reads as false.
     */
    public boolean wasVerified() {
        return wasVerified != null && wasVerified;
    }

    public void setWasVerified(Boolean wasVerified) {
        this.wasVerified = wasVerified;
    }

    public boolean passwordWasChanged() {
        return passwordWasChanged != null && passwordWasChanged;
    }

    public List<Card> getCards() {

        if (cards == null) cards = new ArrayList<>();

        return cards;
    }

    public void setCards(List<Card> cards) {
        this.cards = cards;
    }
}
