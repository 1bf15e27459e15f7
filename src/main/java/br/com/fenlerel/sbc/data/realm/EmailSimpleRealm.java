/*
 * Realm form of an EmailSimple, holding only an Integer id and the address; the constructor copies
 * from the model and getEmail builds a new one.
 */
package br.com.fenlerel.sbc.data.realm;

import android.support.annotation.NonNull;

import br.com.fenlerel.sbc.data.model.EmailSimple;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

public class EmailSimpleRealm extends RealmObject implements Serializable {

    /**
     * Integer key, unlike the Long id of EmailRealm.
     */
    @PrimaryKey
    private Integer id;
    private String email;

    public EmailSimpleRealm() {
    }

    public EmailSimpleRealm(@NonNull EmailSimple email) {
        this.id = email.getId();
        this.email = email.getEmail();
    }

    public EmailSimple getEmail() {
        EmailSimple e = new EmailSimple();
        e.setId(this.id);
        e.setEmail(this.email);
        return e;
    }
}
