/*
 * Wraps SessionDAO to hold the logged-in user, their cards, chat screen state and badge counts.
 * Reads of the user and cards return null unless isLogged reports a session, while the setters
 * write through without that check. logoutUser is the teardown path: it clears the session, then
 * the local card, contact and favorite stores, then the tutorial state.
 */
package br.com.fenlerel.sbc.business.session;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import br.com.fenlerel.sbc.business.card.CardBO;
import br.com.fenlerel.sbc.business.favorite.FavoriteBO;
import br.com.fenlerel.sbc.business.user.SimpleUserBO;
import br.com.fenlerel.sbc.data.dao.session.SessionDAO;
import br.com.fenlerel.sbc.data.model.Card;
import br.com.fenlerel.sbc.data.model.User;
import br.com.fenlerel.sbc.data.model.type.CardType;
import br.com.fenlerel.sbc.mechanism.tutorial.TutorialManager;

import java.util.ArrayList;
import java.util.List;

public class SessionBO {

    private final SessionDAO mSessionDAO;

    public SessionBO() {
        mSessionDAO = new SessionDAO();
    }

    public boolean isLogged() {
        return mSessionDAO.isLogged();
    }

    public void logoutUser() {
        mSessionDAO.clear();
        new CardBO().deleteAllLocal();
        new SimpleUserBO().delete();
        new FavoriteBO().delete();
        TutorialManager.getInstance().clear();
    }

    public void setLoggedUser(@NonNull final User user) {
        mSessionDAO.setLoggedUser(user);
    }

    @Nullable
    public User getLoggedUser() {
        // A stored user is returned only while isLogged holds; otherwise the result is null.
        if (isLogged())
            return mSessionDAO.getLoggedUser();
        return null;
    }

    /**
     * Replaces the whole stored card list with a list holding only this card, so any cards saved
     * earlier by setMyCards are dropped.
     */
    public void setPersonalCard(final Card card) {
        List<Card> cards = new ArrayList<>();
        cards.add(card);

        mSessionDAO.setMyCards(cards);
    }

    @Nullable
    public Card getPersonalCard() {
        if (isLogged()) {
            List<Card> cards = mSessionDAO.getMyCards();
            if (cards != null && !cards.isEmpty()) {
                // Returns the first stored card whose type equals the PERSONAL value. Returns null
                // when not logged in, when no cards are stored, or when no card matches.
                for (Card card : cards) {
                    if (card.getType().equals(CardType.PERSONAL.getValue())) {
                        return card;
                    }
                }
            }
        }
        return null;
    }

    public void setMyCards(List<Card> cards) {
        mSessionDAO.setMyCards(cards);
    }

    @Nullable
    public List<Card> getCards() {
        // Returns the DAO's list as is when logged in, which may itself be null or empty; returns
        // null otherwise.
        if (isLogged()) {
            return mSessionDAO.getMyCards();
        }
        return null;
    }

    public void setChatActivityState(boolean chatActivityState) {
        mSessionDAO.updateChatActivityState(chatActivityState);
    }

    public void setChatTo(String idChatTo) {
        mSessionDAO.updateChatTo(idChatTo);
    }

    public boolean getChatActivityState() {
        return mSessionDAO.getChatActivityState();
    }

    public String getIdChatTo() {
        return mSessionDAO.getIdChatTo();
    }

    /* BADGE */
    public void setNotificationBadgeCount(@NonNull Integer badgeCount) {
        mSessionDAO.setNotificationBadgeCount(badgeCount);
    }

    public void setChatBadgeCount(@NonNull Integer badgeCount) {
        mSessionDAO.setChatBadgeCount(badgeCount);
    }

    public Integer getBadgeCount() {
        return mSessionDAO.getBadgeCount();
    }

}
