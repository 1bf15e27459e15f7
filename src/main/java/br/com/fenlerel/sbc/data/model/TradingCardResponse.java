/*
 * Receives a user's main card and trading card list from the JSON keys ReferralMainCard and
 * ReferralTradingCardList. Both getters return null when their key is absent.
 */
package br.com.fenlerel.sbc.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TradingCardResponse {

    @SerializedName("ReferralMainCard")
    private Card userMainCard;

    @SerializedName("ReferralTradingCardList")
    private List<Card> userTradingCardList;

    public Card getUserMainCard() {
        return userMainCard;
    }

    public List<Card> getUserTradingCardList() {
        return userTradingCardList;
    }
}
