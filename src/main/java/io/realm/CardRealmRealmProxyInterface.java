/*
 * Declares accessor pairs for a card record: identity and profile fields (ids, title, type, names,
 * company, specialty, about, gender, birthday), photo and background photo paths, four to-many
 * lists of email, phone, address and contact entries, and one linked CardExchangeRealm. Every
 * numeric field is a boxed type, so any of them can be null.
 */
package io.realm;

import br.com.fenlerel.sbc.data.realm.AddressRealm;
import br.com.fenlerel.sbc.data.realm.CardExchangeRealm;
import br.com.fenlerel.sbc.data.realm.ContactRealm;
import br.com.fenlerel.sbc.data.realm.EmailRealm;
import br.com.fenlerel.sbc.data.realm.PhoneRealm;

import java.util.Date;

public interface CardRealmRealmProxyInterface {
    /**
     * The card id is an Integer, while address, contact and email entries use Long ids.
     */
    public Integer realmGet$id();
    public void realmSet$id(Integer value);
    public Integer realmGet$userId();
    public void realmSet$userId(Integer value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public Integer realmGet$type();
    public void realmSet$type(Integer value);
    /**
     * Each to-many relation is a RealmList typed to its element class, and all four lists use the
     * same get and set pattern.
     */
    public RealmList<EmailRealm> realmGet$emailList();
    public void realmSet$emailList(RealmList<EmailRealm> value);
    public RealmList<PhoneRealm> realmGet$phoneList();
    public void realmSet$phoneList(RealmList<PhoneRealm> value);
    public RealmList<AddressRealm> realmGet$addressList();
    public void realmSet$addressList(RealmList<AddressRealm> value);
    public RealmList<ContactRealm> realmGet$contactList();
    public void realmSet$contactList(RealmList<ContactRealm> value);
    /**
     * Photos are stored as String paths, not image data.
     */
    public String realmGet$photoPath();
    public void realmSet$photoPath(String value);
    public String realmGet$about();
    public void realmSet$about(String value);
    public String realmGet$backgroundPhotoPath();
    public void realmSet$backgroundPhotoPath(String value);
    public String realmGet$firstName();
    public void realmSet$firstName(String value);
    public String realmGet$lastName();
    public void realmSet$lastName(String value);
    public String realmGet$companyName();
    public void realmSet$companyName(String value);
    public String realmGet$specialty();
    public void realmSet$specialty(String value);
    /**
     * A single linked exchange, not a list, so a card holds at most one CardExchangeRealm at a
     * time.
     */
    public CardExchangeRealm realmGet$cardExchange();
    public void realmSet$cardExchange(CardExchangeRealm value);
    public Integer realmGet$genderType();
    public void realmSet$genderType(Integer value);
    /**
     * The birthday is a java.util.Date, while the exchange record stores its date as a String.
     */
    public Date realmGet$dtBirthday();
    public void realmSet$dtBirthday(Date value);
}
