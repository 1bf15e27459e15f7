/*
 * Wraps a list of AppointmentContact objects under the JSON key ContactList so Gson sends them as
 * one object; it is Serializable so it can be passed whole.
 */
package br.com.fenlerel.sbc.data.model;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AppointmentsContact implements Serializable {

    @SerializedName("ContactList")
    private List<AppointmentContact> contacts;

    /**
     * The list is kept by reference, not copied.
     */
    public AppointmentsContact(@NonNull List<AppointmentContact> appointmentContacts) {
        this.contacts = appointmentContacts;
    }

    public List<AppointmentContact> getContacts() {
        return contacts;
    }

    public void setContacts(List<AppointmentContact> contacts) {
        this.contacts = contacts;
    }
}
