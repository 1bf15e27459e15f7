/*
 * Declares accessor pairs for a card exchange record: a note, the linked event, where it happened
 * (latitude, longitude, address), an Integer classification and add type, and its date held as a
 * String.
 */
package io.realm;

import br.com.fenlerel.sbc.data.realm.EventRealm;

public interface CardExchangeRealmRealmProxyInterface {
    public String realmGet$observation();
    public void realmSet$observation(String value);
    /**
     * The event is held twice, as a linked EventRealm and as a separate Integer eventId below; no
     * accessor here sets both together.
     */
    public EventRealm realmGet$event();
    public void realmSet$event(EventRealm value);
    /**
     * Latitude and longitude are boxed Doubles, so a missing position can be null instead of 0.0.
     */
    public Double realmGet$latitude();
    public void realmSet$latitude(Double value);
    public Double realmGet$longitude();
    public void realmSet$longitude(Double value);
    public Integer realmGet$classification();
    public void realmSet$classification(Integer value);
    public Integer realmGet$addType();
    public void realmSet$addType(Integer value);
    public String realmGet$address();
    public void realmSet$address(String value);
    public Integer realmGet$eventId();
    public void realmSet$eventId(Integer value);
    public String realmGet$dtStringExchange();
    public void realmSet$dtStringExchange(String value);
}
