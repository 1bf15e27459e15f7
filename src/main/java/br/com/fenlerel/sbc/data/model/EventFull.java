package br.com.fenlerel.sbc.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An event of the logged user with the cards exchanged there. Serializable, so screens pass it as
 * an Intent extra.
 */
public class EventFull implements Serializable {

    @SerializedName("Event")
    private Event event;
    @SerializedName("CardLightList")
    private List<CardLight> cardLightList;

    public Event getEvent() {
        return event;
    }

    public List<CardLight> getCardLightList() {

        // Created and kept when the key is absent, so callers may fill the returned list.
        if (cardLightList == null) cardLightList = new ArrayList<>();

        return cardLightList;
    }
}
