/*
 * Persists an Event's id, URL, title, address, coordinates and location name in Realm; getEvent
 * copies them back into a new Event field by field.
 */
package br.com.fenlerel.sbc.data.realm;

import android.support.annotation.NonNull;

import br.com.fenlerel.sbc.data.model.Event;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

public class EventRealm extends RealmObject implements Serializable{

    @PrimaryKey
    private Integer id;
    private String eventUrl;
    private String title;
    private String address;
    /**
     * Boxed Doubles, so a missing latitude or longitude is kept as null rather than 0.
     */
    private Double latitude;
    private Double longitude;
    private String locationName;

    public EventRealm() {
    }

    /**
     * event must be non-null; every field, including null ones, is copied without checks.
     */
    public EventRealm(@NonNull Event event) {
        this.id = event.getId();
        this.eventUrl = event.getEventUrl();
        this.title = event.getTitle();
        this.address = event.getAddress();
        this.latitude = event.getLatitude();
        this.longitude = event.getLongitude();
        this.locationName = event.getLocationName();
    }

    public Event getEvent() {
        Event c = new Event();
        c.setId(this.id);
        c.setEventUrl(this.eventUrl);
        c.setTitle(this.title);
        c.setAddress(this.address);
        c.setLatitude(this.latitude);
        c.setLongitude(this.longitude);
        c.setLocationName(this.locationName);
        return c;
    }
}
