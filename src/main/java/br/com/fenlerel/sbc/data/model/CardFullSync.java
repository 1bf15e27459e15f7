/*
 * Receives a card list from the JSON key CardInnerList. With no setter, Gson fills the field by
 * reflection.
 */
package br.com.fenlerel.sbc.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CardFullSync implements Serializable {

    @SerializedName("CardInnerList")
    private List<Card> cards;

    public CardFullSync() {
    }

    /**
     * Null yields a new empty list that is not stored back.
     */
    public List<Card> getCards() {

        if (cards == null) return new ArrayList<>();

        return cards;
    }
}
