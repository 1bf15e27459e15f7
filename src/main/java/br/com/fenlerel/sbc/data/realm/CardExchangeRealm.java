/*
 * Stores a card exchange record in Realm and converts it to and from the CardExchange model. The
 * CardExchange constructor copies location, add type, date string and notes through the realmSet$
 * accessors, and it wraps a nested event in an EventRealm. getCardExchange rebuilds a fresh model
 * through the realmGet$ accessors and turns the event back through EventRealm.getEvent. No field
 * carries @PrimaryKey, so each saved instance is its own row, and saving the same exchange twice
 * gives two rows.
 */
package br.com.fenlerel.sbc.data.realm;

import android.support.annotation.NonNull;

import br.com.fenlerel.sbc.data.model.CardExchange;

import io.realm.CardExchangeRealmRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

public class CardExchangeRealm extends RealmObject implements Serializable, CardExchangeRealmRealmProxyInterface {
    /**
     * Event code kept alongside the nested event object; the two are copied separately and never
     * compared.
     */
    private Integer eventId;
    private Double latitude;
    private Double longitude;
    private String address;
    /**
     * Link to a separate Realm object; stays null when the model has no event.
     */
    private EventRealm event;
    /**
     * Raw integer add-type code, stored as given.
     */
    private Integer addType;
    /**
     * Exchange date held in the model's string form, with no parsing here.
     */
    private String dtStringExchange;
    private Integer classification;
    private String observation;

    public CardExchangeRealm() {
        // Managed proxies need their Realm context before any field access
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Context injection comes first, as in the no-argument constructor; cardExchange must be
     * non-null.
     */
    public CardExchangeRealm(@NonNull CardExchange cardExchange) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$eventId(cardExchange.getEventId());
        realmSet$latitude(cardExchange.getLatitude());
        realmSet$longitude(cardExchange.getLongitude());
        realmSet$address(cardExchange.getAddress());
        realmSet$addType(cardExchange.getAddType());
        // A null event leaves the link unset, and getCardExchange maps that back to null.
        if (cardExchange.getEvent() != null) {
            realmSet$event(new EventRealm(cardExchange.getEvent()));
        }
        // A null classification is stored as 0 and a null observation as an empty string, so a
        // round trip replaces nulls with these defaults; a model with classification null comes
        // back with 0.
        realmSet$classification(cardExchange.getClassification() != null ? cardExchange.getClassification() : 0);
        realmSet$observation(cardExchange.getObservation() != null ? cardExchange.getObservation() : "");
        realmSet$dtStringExchange(cardExchange.getDtExchangeStr());
    }

    /**
     * Returns a new model on each call; changes to it don't write back to this object.
     */
    public CardExchange getCardExchange() {
        CardExchange cardExchange = new CardExchange();
        cardExchange.setEventId(realmGet$eventId());
        cardExchange.setLatitude(realmGet$latitude());
        cardExchange.setLongitude(realmGet$longitude());
        cardExchange.setAddress(realmGet$address());
        cardExchange.setAddType(realmGet$addType());
        // The stored EventRealm is converted back through its getEvent, so the model never
        // receives the Realm object itself.
        cardExchange.setEvent(realmGet$event() != null ? realmGet$event().getEvent() : null);
        cardExchange.setDtExchangeStr(realmGet$dtStringExchange());
        cardExchange.setClassification(realmGet$classification());
        cardExchange.setObservation(realmGet$observation());

        return cardExchange;
    }

    /**
     * On an unmanaged instance these accessor pairs are plain field reads and writes.
     */
    @Override
    public Integer realmGet$addType() {
        return addType;
    }

    @Override
    public void realmSet$addType(Integer addType) {
        this.addType = addType;
    }

    @Override
    public String realmGet$address() {
        return address;
    }

    @Override
    public void realmSet$address(String address) {
        this.address = address;
    }

    @Override
    public Integer realmGet$classification() {
        return classification;
    }

    @Override
    public void realmSet$classification(Integer classification) {
        this.classification = classification;
    }

    @Override
    public String realmGet$dtStringExchange() {
        return dtStringExchange;
    }

    @Override
    public void realmSet$dtStringExchange(String dtStringExchange) {
        this.dtStringExchange = dtStringExchange;
    }

    @Override
    public EventRealm realmGet$event() {
        return event;
    }

    @Override
    public void realmSet$event(EventRealm event) {
        this.event = event;
    }

    @Override
    public Integer realmGet$eventId() {
        return eventId;
    }

    @Override
    public void realmSet$eventId(Integer eventId) {
        this.eventId = eventId;
    }

    @Override
    public Double realmGet$latitude() {
        return latitude;
    }

    @Override
    public void realmSet$latitude(Double latitude) {
        this.latitude = latitude;
    }

    @Override
    public Double realmGet$longitude() {
        return longitude;
    }

    @Override
    public void realmSet$longitude(Double longitude) {
        this.longitude = longitude;
    }

    @Override
    public String realmGet$observation() {
        return observation;
    }

    @Override
    public void realmSet$observation(String observation) {
        this.observation = observation;
    }
}
