/*
 * Declares accessor pairs for a contact entry with a String name and two to-many lists, one of
 * EmailSimpleRealm items and one of PhoneSimpleRealm items.
 */
package io.realm;

import br.com.fenlerel.sbc.data.realm.EmailSimpleRealm;
import br.com.fenlerel.sbc.data.realm.PhoneSimpleRealm;

public interface AppointmentContactResponseRealmRealmProxyInterface {
    public String realmGet$name();
    public void realmSet$name(String value);
    /**
     * Both lists are typed RealmList, so each setter takes a whole list rather than single items.
     */
    public RealmList<EmailSimpleRealm> realmGet$emailSimpleRealms();
    public void realmSet$emailSimpleRealms(RealmList<EmailSimpleRealm> value);
    public RealmList<PhoneSimpleRealm> realmGet$phoneSimpleRealms();
    public void realmSet$phoneSimpleRealms(RealmList<PhoneSimpleRealm> value);
}
