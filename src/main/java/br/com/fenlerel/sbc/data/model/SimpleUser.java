package br.com.fenlerel.sbc.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A contact as the contact lists show it: the user's id, name and picture, the ids of the cards
 * the user shares and the cards themselves.
 */
public class SimpleUser implements Serializable {

    @SerializedName("UserId")
    private Integer userId;
    @SerializedName("UserName")
    private String userName;
    @SerializedName("UserPicture")
    private String userPicture;
    @SerializedName("CardIdList")
    private List<Integer> cardIdList;
    @SerializedName("CardList")
    private List<Card> cards;

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getUserName() {

        if (userName == null) return "";

        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPicture() {
        return userPicture;
    }

    public void setUserPicture(String userPicture) {
        this.userPicture = userPicture;
    }

    public List<Integer> getCardIdList() {

        if (cardIdList == null) cardIdList = new ArrayList<>();

        return cardIdList;
    }

    public void setCardIdList(List<Integer> cardIdList) {
        this.cardIdList = cardIdList;
    }

    public List<Card> getCards() {

        if (cards == null) cards = new ArrayList<>();

        return cards;
    }

    public void setCards(List<Card> cards) {
        this.cards = cards;
    }
}
