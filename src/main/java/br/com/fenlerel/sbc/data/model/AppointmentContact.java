package br.com.fenlerel.sbc.data.model;

import android.net.Uri;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Contact read from the phone's address book and sent to the service. Phones and emails are plain
 * strings. The picture Uri is only for the screen: it is transient and never sent.
 */
public class AppointmentContact implements Serializable {

    @SerializedName("Name")
    private String name;
    @SerializedName("PhoneList")
    private List<String> phoneList;
    @SerializedName("EmailList")
    private List<String> emailList;
    private transient Uri userPicture;

    public String getName() {

        if (name == null) return "";

        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getPhoneList() {

        if (phoneList == null) phoneList = new ArrayList<>();

        return phoneList;
    }

    public void setPhoneList(List<String> phoneList) {
        this.phoneList = phoneList;
    }

    public List<String> getEmailList() {

        if (emailList == null) emailList = new ArrayList<>();

        return emailList;
    }

    public void setEmailList(List<String> emailList) {
        this.emailList = emailList;
    }

    public Uri getUserPicture() {
        return userPicture;
    }

    public void setUserPicture(Uri userPicture) {
        this.userPicture = userPicture;
    }
}
