/*
 * Carries one required card id under the JSON key CardId. It is fixed after construction because
 * there is no setter.
 */
package br.com.fenlerel.sbc.data.model;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class CardId {

    @SerializedName("CardId")
    private Integer cardId;

    public CardId(@NonNull Integer cardId) {
        this.cardId = cardId;
    }

    public Integer getCardId() {
        return cardId;
    }

}
