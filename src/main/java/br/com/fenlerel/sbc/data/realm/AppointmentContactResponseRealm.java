/*
 * Stores an appointment contact response in Realm, keyed by name, together with lists of phone and
 * email entries. The constructor copies the model's name and wraps each PhoneSimple and
 * EmailSimple in its own Realm object inside new RealmLists. getAppointmentContactResponse
 * reverses this, unwrapping each element into a plain ArrayList. All reads and writes go through
 * the realmGet$ and realmSet$ accessors of the proxy interface. A null list and an empty list end
 * in the same state: nothing is stored, and nothing is set on the way back.
 */
package br.com.fenlerel.sbc.data.realm;

import br.com.fenlerel.sbc.data.model.AppointmentContactResponse;
import br.com.fenlerel.sbc.data.model.EmailSimple;
import br.com.fenlerel.sbc.data.model.PhoneSimple;

import io.realm.AppointmentContactResponseRealmRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AppointmentContactResponseRealm extends RealmObject implements Serializable,
        AppointmentContactResponseRealmRealmProxyInterface {
    /**
     * Name serves as primary key, so two responses with the same name share one stored row.
     */
    @PrimaryKey
    private String name;
    /**
     * Stays null when the source had no phones.
     */
    private RealmList<PhoneSimpleRealm> phoneSimpleRealms;
    private RealmList<EmailSimpleRealm> emailSimpleRealms;

    public AppointmentContactResponseRealm() {
        // Managed proxies need their Realm context before any field access
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public AppointmentContactResponseRealm(AppointmentContactResponse appointmentContactResponse) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // The model must be non-null, since its getters are called directly.
        realmSet$name(appointmentContactResponse.getName());
        if (appointmentContactResponse.getPhoneList() != null && !appointmentContactResponse.getPhoneList().isEmpty()) {

            // The list must be set before the loop, because add is called on whatever the getter
            // returns.
            realmSet$phoneSimpleRealms(new RealmList<PhoneSimpleRealm>());
            // Each phone becomes a new PhoneSimpleRealm, kept in the model's order.
            for (PhoneSimple phoneSimple : appointmentContactResponse.getPhoneList()) {
                PhoneSimpleRealm phoneSimpleRealm = new PhoneSimpleRealm(phoneSimple);
                realmGet$phoneSimpleRealms().add(phoneSimpleRealm);
            }
        }

        if (appointmentContactResponse.getEmailList() != null && !appointmentContactResponse.getEmailList().isEmpty()) {

            // Same pattern as the phones: set the list first, then append one EmailSimpleRealm per
            // entry.
            realmSet$emailSimpleRealms(new RealmList<EmailSimpleRealm>());
            for (EmailSimple emailSimple : appointmentContactResponse.getEmailList()) {
                EmailSimpleRealm emailSimpleRealm = new EmailSimpleRealm(emailSimple);
                realmGet$emailSimpleRealms().add(emailSimpleRealm);
            }
        }

    }

    /**
     * Returns a new model on each call; its phone and email lists are left at the model's defaults
     * when the stored lists are null or empty.
     */
    public AppointmentContactResponse getAppointmentContactResponse() {

        AppointmentContactResponse appointmentContactResponse = new AppointmentContactResponse();
        appointmentContactResponse.setName(realmGet$name());
        if (realmGet$phoneSimpleRealms() != null && !realmGet$phoneSimpleRealms().isEmpty()) {

            List<PhoneSimple> phoneList = new ArrayList<PhoneSimple>();
            // Iterates in stored order, so list order survives the round trip.
            for (PhoneSimpleRealm phoneSimpleRealm : realmGet$phoneSimpleRealms()) {
                phoneList.add(phoneSimpleRealm.getPhone());
            }

            appointmentContactResponse.setPhoneList(phoneList);
        }
        if (realmGet$emailSimpleRealms() != null && !realmGet$emailSimpleRealms().isEmpty()) {
            List<EmailSimple> emailList = new ArrayList<EmailSimple>();
            // Each stored email is converted back through EmailSimpleRealm.getEmail, in stored
            // order.
            for (EmailSimpleRealm emailSimpleRealm : realmGet$emailSimpleRealms()) {
                emailList.add(emailSimpleRealm.getEmail());
            }

            appointmentContactResponse.setEmailList(emailList);
        }

        return appointmentContactResponse;
    }

    @Override
    public RealmList<EmailSimpleRealm> realmGet$emailSimpleRealms() {
        return emailSimpleRealms;
    }

    @Override
    public void realmSet$emailSimpleRealms(RealmList<EmailSimpleRealm> emailSimpleRealms) {
        this.emailSimpleRealms = emailSimpleRealms;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public RealmList<PhoneSimpleRealm> realmGet$phoneSimpleRealms() {
        return phoneSimpleRealms;
    }

    @Override
    public void realmSet$phoneSimpleRealms(RealmList<PhoneSimpleRealm> phoneSimpleRealms) {
        this.phoneSimpleRealms = phoneSimpleRealms;
    }
}
