/*
 * Holds a contact's name, phone list, email list and picture Uri, filled by Gson from JSON and
 * Serializable through a custom field layout. android.net.Uri is not Serializable, so writeObject
 * stores the picture as its string form and readObject parses it back. serialPersistentFields
 * declares that stored field as a String. getName and the list getters replace null with an empty
 * value.
 */
package br.com.fenlerel.sbc.data.model;

import android.net.Uri;

import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamField;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AppointmentContactResponse implements Serializable {

    @SerializedName("Name")
    private String name;
    @SerializedName("PhoneList")
    private List<PhoneSimple> phoneSimples;
    @SerializedName("EmailList")
    private List<EmailSimple> emailSimples;
    private Uri userPictureURI;

    /**
     * Names and types here must match the put and get calls below, because a name missing from
     * this array makes those calls throw IllegalArgumentException.
     */
    private static final ObjectStreamField[] serialPersistentFields = {
            new ObjectStreamField("name", String.class),
            new ObjectStreamField("phoneSimples", List.class),
            new ObjectStreamField("emailSimples", List.class),
            new ObjectStreamField("userPictureURI", String.class)
    };

    public AppointmentContactResponse() {
    }

    public String getName() {

        if (name == null) return "";

        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * A null list yields a fresh empty list that is not stored, so adding to it changes nothing
     * here; use setPhoneList to attach a list. getEmailList behaves the same way.
     */
    public List<PhoneSimple> getPhoneList() {

        if (phoneSimples == null) return new ArrayList<>();

        return phoneSimples;
    }

    public void setPhoneList(List<PhoneSimple> phoneSimples) {
        this.phoneSimples = phoneSimples;
    }

    public List<EmailSimple> getEmailList() {

        if (emailSimples == null) return new ArrayList<>();

        return emailSimples;

    }

    public void setEmailList(List<EmailSimple> emailSimples) {
        this.emailSimples = emailSimples;
    }

    public Uri getUserPicture() {
        return userPictureURI;
    }

    public void setUserPicture(Uri userPictureURI) {
        this.userPictureURI = userPictureURI;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        ObjectOutputStream.PutField fields = out.putFields();
        fields.put("name", name);
        fields.put("phoneSimples", phoneSimples);
        fields.put("emailSimples", emailSimples);
        // Null stays null rather than the text "null", so readObject can tell that no picture was
        // set.
        fields.put("userPictureURI", userPictureURI == null ? null : userPictureURI.toString());
        out.writeFields();
    }

    @SuppressWarnings("unchecked")
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        ObjectInputStream.GetField fields = in.readFields();
        name = (String) fields.get("name", null);
        phoneSimples = (List<PhoneSimple>) fields.get("phoneSimples", null);
        emailSimples = (List<EmailSimple>) fields.get("emailSimples", null);
        String uri = (String) fields.get("userPictureURI", null);
        // Reverses writeObject: a stored string is parsed back into a Uri, and null stays null.
        userPictureURI = uri == null ? null : Uri.parse(uri);
    }

}
