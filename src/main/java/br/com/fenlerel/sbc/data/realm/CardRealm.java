/*
 * Converts a Card between its plain model form and a form Realm can store. The constructor copies
 * the scalar fields directly and wraps the card exchange and each phone, email, address and
 * contact in its Realm counterpart. getCard reverses the copy by calling each child's own
 * converter. Null and empty lists are both kept as null, so after a round trip getCard leaves
 * those lists unset on the new Card.
 */
package br.com.fenlerel.sbc.data.realm;

import br.com.fenlerel.sbc.data.model.Address;
import br.com.fenlerel.sbc.data.model.Card;
import br.com.fenlerel.sbc.data.model.Contact;
import br.com.fenlerel.sbc.data.model.Email;
import br.com.fenlerel.sbc.data.model.Phone;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CardRealm extends RealmObject  implements Serializable {

    /**
     * Realm primary key, unique among stored CardRealm rows; it is taken unchanged from
     * Card.getId(), so the caller decides its value.
     */
    @PrimaryKey
    private Integer id;

    private Integer userId;
    private Integer type;
    private Integer genderType;

    private String firstName;
    private String lastName;
    private String companyName;
    private String title;
    private String photoPath;
    private String backgroundPhotoPath;
    private String about;
    private Date dtBirthday;
    /**
     * Nested Realm object that stays null when the card has no exchange; getCard then skips it.
     */
    private CardExchangeRealm cardExchange;
    /**
     * The constructor copies only a non-empty speciality, so an empty one is stored as null and
     * comes back as null.
     */
    private String specialty;

    /**
     * Each list is either null or non-empty, because the constructor never creates an empty
     * RealmList; element order follows the source Card's list.
     */
    private RealmList<EmailRealm> emailList;
    private RealmList<ContactRealm> contactList;
    private RealmList<PhoneRealm> phoneList;
    private RealmList<AddressRealm> addressList;

    /**
     * Realm needs this no-argument constructor to create instances when it reads rows.
     */
    public CardRealm() {
    }

    /**
     * Builds an unmanaged copy, which is not persisted until it is handed to a Realm instance;
     * card must not be null.
     */
    public CardRealm(Card card) {
        this.id = card.getId();
        this.userId = card.getUserId();
        this.type = card.getType();
        this.genderType = card.getGenderType();

        this.firstName = card.getFirstName();
        this.lastName = card.getLastName();
        this.companyName = card.getCompanyName();
        this.title = card.getTitle();
        this.photoPath = card.getPhotoPath();
        this.backgroundPhotoPath = card.getBackgroundPhotoPath();
        this.about = card.getAbout();

        this.dtBirthday = card.getDtBirthday();

        if (card.getCardExchange() != null)
            this.cardExchange = new CardExchangeRealm(card.getCardExchange());

        if(card.getSpeciality() != null && !card.getSpeciality().isEmpty()) {
            this.specialty = card.getSpeciality();
        }

        // Example: a card with two phones yields a two-element RealmList in the same order, while
        // a card with zero phones leaves phoneList null.
        if(card.getPhoneList() != null && !card.getPhoneList().isEmpty()) {
            this.phoneList = new RealmList<>();
            for (Phone phone : card.getPhoneList()) {
                PhoneRealm phoneRealm = new PhoneRealm(phone);
                this.phoneList.add(phoneRealm);
            }
        }

        if(card.getEmailList() != null && !card.getEmailList().isEmpty()) {
            this.emailList = new RealmList<>();
            for (Email email : card.getEmailList()) {
                EmailRealm emailRealm = new EmailRealm(email);
                this.emailList.add(emailRealm);
            }
        }

        if(card.getAddressList() != null && !card.getAddressList().isEmpty()) {
            this.addressList = new RealmList<>();
            for (Address address : card.getAddressList()) {
                AddressRealm addressRealm = new AddressRealm(address);
                this.addressList.add(addressRealm);
            }
        }

        if(card.getContactList() != null && !card.getContactList().isEmpty()) {
            this.contactList = new RealmList<>();
            for (Contact contact : card.getContactList()) {
                ContactRealm contactRealm = new ContactRealm(contact);
                this.contactList.add(contactRealm);
            }
        }
    }

    /**
     * Builds a new Card from the stored fields, rebuilding every child list from new model objects
     * made by each child's converter.
     */
    public Card getCard() {
        Card card = new Card();
        card.setId(this.id);
        card.setUserId(this.userId);
        card.setType(this.type);
        card.setFirstName(this.firstName);
        card.setLastName(this.lastName);
        card.setCompanyName(this.companyName);
        card.setTitle(this.title);
        card.setGenderType(this.genderType);
        card.setPhotoPath(this.photoPath);
        card.setBackgroundPhotoPath(this.backgroundPhotoPath);
        card.setAbout(this.about);
        card.setSpeciality(this.specialty);
        card.setBirthdayDate(this.dtBirthday);

        if(this.cardExchange != null)
            card.setCardExchange(this.cardExchange.getCardExchange());

        // A null or empty list is skipped, so the Card keeps whatever list it started with instead
        // of receiving an empty one.
        if(this.phoneList != null && !this.phoneList.isEmpty()) {
            List<Phone> phones = new ArrayList<>();
            for(PhoneRealm phone : this.phoneList) phones.add(phone.getPhone());
            card.setPhoneList(phones);
        }

        if(this.emailList != null && !this.emailList.isEmpty()) {
            List<Email> emails = new ArrayList<>();
            for(EmailRealm email : this.emailList) emails.add(email.getEmail());
            card.setEmailList(emails);
        }

        if(this.contactList != null && !this.contactList.isEmpty()) {
            List<Contact> contacts = new ArrayList<>();
            for(ContactRealm contact : this.contactList) contacts.add(contact.getContact());
            card.setContactList(contacts);
        }

        if(this.addressList != null && !this.addressList.isEmpty()) {
            List<Address> address = new ArrayList<>();
            for(AddressRealm addressRealm : this.addressList) address.add(addressRealm.getAddress());
            card.setAddressList(address);
        }

        return card;
    }
}
