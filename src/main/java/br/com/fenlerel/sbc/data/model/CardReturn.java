/*
 * Wraps one Card under the JSON key Card, set once in the constructor and read through getCard.
 */
package br.com.fenlerel.sbc.data.model;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class CardReturn {

    @SerializedName("Card")
    private Card card;

    public CardReturn(@NonNull Card card) {
        this.card = card;
    }

    public Card getCard() {
        return card;
    }
}
