/*
 * Realm form of an Email (id, type and address). The constructor builds it from the model, and
 * getEmail turns it back, as CardRealm does for each entry of its email list.
 */
package br.com.fenlerel.sbc.data.realm;

import android.support.annotation.NonNull;

import br.com.fenlerel.sbc.data.model.Email;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

public class EmailRealm extends RealmObject implements Serializable {

    @PrimaryKey
    private Long id;
    private Integer type;
    private String email;

    public EmailRealm() {
    }

    public EmailRealm(@NonNull Email email) {
        this.id = email.getId();
        this.type = email.getType();
        this.email = email.getEmail();
    }

    /**
     * Returns a new Email on each call.
     */
    public Email getEmail() {
        Email e = new Email();
        e.setId(this.id);
        e.setType(this.type);
        e.setEmail(this.email);
        return e;
    }
}
