/*
 * Realm form of a Phone (id, type, ddi, number and carrier type); CardRealm builds one per phone
 * with the constructor and reads them back with getPhone.
 */
package br.com.fenlerel.sbc.data.realm;

import android.support.annotation.NonNull;

import br.com.fenlerel.sbc.data.model.Phone;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

public class PhoneRealm extends RealmObject implements Serializable {

    /**
     * Long key copied from the model, so a phone keeps its id across a save and a load.
     */
    @PrimaryKey
    private Long id;
    private Integer type;
    private String ddi;
    private String phoneNumber;
    private Integer carrierType;

    public PhoneRealm() {
    }

    public PhoneRealm(@NonNull Phone phone) {
        this.id = phone.getId();
        this.type = phone.getType();
        this.ddi = phone.getDdi();
        this.phoneNumber = phone.getPhoneNumber();
        this.carrierType = phone.getCarrierType();
    }

    /**
     * Creates a new Phone from the stored fields on each call.
     */
    public Phone getPhone() {
        Phone p = new Phone();
        p.setId(this.id);
        p.setType(this.type);
        p.setDdi(this.ddi);
        p.setPhoneNumber(this.phoneNumber);
        p.setCarrierType(this.carrierType);
        return p;
    }
}
