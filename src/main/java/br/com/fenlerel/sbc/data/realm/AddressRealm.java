/*
 * Stores an address in Realm and converts it to and from the Address model. The Address
 * constructor copies each field through the realmSet$ accessors, and getAddress builds a fresh
 * Address through the realmGet$ accessors, so both directions carry the same ten fields. The
 * accessors implement the generated proxy interface, and on a managed Realm proxy they read and
 * write the database. That is why the copies go through them instead of touching fields directly.
 * id is the primary key, so addresses sharing an id map to one stored row.
 */
package br.com.fenlerel.sbc.data.realm;

import android.support.annotation.NonNull;

import br.com.fenlerel.sbc.data.model.Address;

import io.realm.AddressRealmRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

public class AddressRealm extends RealmObject implements Serializable, AddressRealmRealmProxyInterface {
    /**
     * Primary key taken unchanged from the model's id, as a boxed Long.
     */
    @PrimaryKey
    private Long id;

    /**
     * Address category kept as a raw integer code; no enum conversion happens here.
     */
    private Integer type;
    private String country;
    private String state;
    private String city;
    private String street;
    private String streetNumber;
    private String zipcode;
    private String district;
    private String additionalInfo;

    public AddressRealm() {
        // Managed proxies need their Realm context before any field access
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Runs the same context injection as the no-argument constructor before any setter, then
     * copies each getter result as is, nulls included; address must be non-null.
     */
    public AddressRealm(@NonNull Address address) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$id(address.getId());
        realmSet$type(address.getType());
        realmSet$country(address.getCountry());
        realmSet$state(address.getState());
        realmSet$city(address.getCity());
        realmSet$street(address.getStreet());
        realmSet$streetNumber(address.getStreetNumber());
        realmSet$zipcode(address.getZipcode());
        realmSet$district(address.getDistrict());
        realmSet$additionalInfo(address.getAdditionalInfo());
    }

    /**
     * Returns a new, detached Address on each call, so changes to it don't write back here; on a
     * managed instance the accessors read the current stored values.
     */
    public Address getAddress() {
        Address address = new Address();
        address.setId(realmGet$id());
        address.setType(realmGet$type());
        address.setCountry(realmGet$country());
        address.setState(realmGet$state());
        address.setCity(realmGet$city());
        address.setStreet(realmGet$street());
        address.setStreetNumber(realmGet$streetNumber());
        address.setZipcode(realmGet$zipcode());
        address.setDistrict(realmGet$district());
        address.setAdditionalInfo(realmGet$additionalInfo());

        return address;
    }

    /**
     * On an unmanaged instance these accessor pairs are plain field reads and writes.
     */
    @Override
    public String realmGet$additionalInfo() {
        return additionalInfo;
    }

    @Override
    public void realmSet$additionalInfo(String additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    @Override
    public String realmGet$city() {
        return city;
    }

    @Override
    public void realmSet$city(String city) {
        this.city = city;
    }

    @Override
    public String realmGet$country() {
        return country;
    }

    @Override
    public void realmSet$country(String country) {
        this.country = country;
    }

    @Override
    public String realmGet$district() {
        return district;
    }

    @Override
    public void realmSet$district(String district) {
        this.district = district;
    }

    @Override
    public Long realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(Long id) {
        this.id = id;
    }

    @Override
    public String realmGet$state() {
        return state;
    }

    @Override
    public void realmSet$state(String state) {
        this.state = state;
    }

    @Override
    public String realmGet$street() {
        return street;
    }

    @Override
    public void realmSet$street(String street) {
        this.street = street;
    }

    @Override
    public String realmGet$streetNumber() {
        return streetNumber;
    }

    @Override
    public void realmSet$streetNumber(String streetNumber) {
        this.streetNumber = streetNumber;
    }

    @Override
    public Integer realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$type(Integer type) {
        this.type = type;
    }

    @Override
    public String realmGet$zipcode() {
        return zipcode;
    }

    @Override
    public void realmSet$zipcode(String zipcode) {
        this.zipcode = zipcode;
    }
}
