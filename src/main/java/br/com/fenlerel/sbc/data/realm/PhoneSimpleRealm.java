/*
 * Stores a PhoneSimple's Integer id and phone string in Realm; the constructor copies from the
 * model and getPhone returns a new copy.
 */
package br.com.fenlerel.sbc.data.realm;

import android.support.annotation.NonNull;

import br.com.fenlerel.sbc.data.model.PhoneSimple;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

public class PhoneSimpleRealm extends RealmObject implements Serializable {

    @PrimaryKey
    private Integer id;
    private String phone;

    public PhoneSimpleRealm() {
    }

    /**
     * phone must be non-null; its id becomes the primary key.
     */
    public PhoneSimpleRealm(@NonNull PhoneSimple phone) {
        this.id = phone.getId();
        this.phone = phone.getPhone();
    }

    public PhoneSimple getPhone() {
        PhoneSimple p = new PhoneSimple();
        p.setId(this.id);
        p.setPhone(this.phone);
        return p;
    }
}
