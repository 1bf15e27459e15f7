/*
 * Pairs a user with a personal card for Gson, mapping the fields to the JSON keys UserMobile and
 * PersonalCard; the constructor expects both to be non-null.
 */
package br.com.fenlerel.sbc.data.model;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class UserPersonalCard {
    @SerializedName("UserMobile")
    private User user;

    @SerializedName("PersonalCard")
    private Card personalCard;

    public UserPersonalCard(@NonNull User user, @NonNull Card card) {
        this.user = user;
        personalCard = card;
    }

    public Card getPersonalCard() {
        return personalCard;
    }

    public User getUser() {
        return user;
    }
}
