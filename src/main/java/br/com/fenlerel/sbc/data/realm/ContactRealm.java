/*
 * Stores one contact entry (id, type and value) in Realm and converts it back to a Contact;
 * CardRealm uses both directions for its contact list.
 */
package br.com.fenlerel.sbc.data.realm;

import android.support.annotation.NonNull;

import br.com.fenlerel.sbc.data.model.Contact;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

public class ContactRealm extends RealmObject implements Serializable{

    @PrimaryKey
    private Long id;
    private Integer type;
    private String contact;

    public ContactRealm() {
    }

    /**
     * contact must be non-null; fields are copied as they are, nulls included.
     */
    public ContactRealm(@NonNull Contact contact) {
        this.id = contact.getId();
        this.type = contact.getType();
        this.contact = contact.getContact();
    }

    public Contact getContact() {
        Contact c = new Contact();
        c.setId(this.id);
        c.setType(this.type);
        c.setContact(this.contact);
        return c;
    }
}
