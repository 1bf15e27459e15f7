/*
 * Prepares exchanged contact cards for display. fetchContacts edits each CardLight in place with
 * owner details from SimpleUserBO and a company name taken from the owner's locally stored cards,
 * then gives the same list to the view. getContactCards exposes that same local card lookup for a
 * single contact id.
 */
package br.com.fenlerel.sbc.presentation.event.presenter;

import android.support.annotation.NonNull;

import br.com.fenlerel.sbc.business.card.CardBO;
import br.com.fenlerel.sbc.business.user.SimpleUserBO;
import br.com.fenlerel.sbc.data.model.Card;
import br.com.fenlerel.sbc.data.model.CardLight;
import br.com.fenlerel.sbc.data.model.SimpleUser;
import br.com.fenlerel.sbc.data.model.type.CardType;
import br.com.fenlerel.sbc.presentation.base.presenter.BasePresenter;
import br.com.fenlerel.sbc.presentation.event.view.EventExchangedCardsView;

import java.util.List;

public class EventExchangedCardsPresenter extends BasePresenter {

    private final EventExchangedCardsView mView;
    private final SimpleUserBO mSimpleUserBO;
    private final CardBO mCardBO;

    public EventExchangedCardsPresenter(@NonNull EventExchangedCardsView view) {
        mView = view;
        mSimpleUserBO = new SimpleUserBO();
        mCardBO = new CardBO();
    }

    /**
     * Fills each card in place with its owner's name and picture (when the owner is stored
     * locally) and company, then passes that same
     * list to the view. A null picture is stored as an empty string.
     */
    public void fetchContacts(List<CardLight> contactList) {
        SimpleUser user;

        // Cards whose owner has no local record keep their existing name and picture, but still
        // get a company.
        for (CardLight card : contactList) {
            user = mSimpleUserBO.get(card.getId());
            if (user != null) {
                card.setUserName(user.getUserName());
                card.setUserPicture(user.getUserPicture() != null ? user.getUserPicture() : "");
            }
            // This runs for every card, so each card triggers its own local card query. The
            // company becomes an empty string when no professional card is found.
            card.setUserCompany(getUserCompany(mCardBO.getAllFromUserLocal(card.getId())));
        }

        mView.fetchContactsSuccess(contactList);
    }

    /**
     * Scans in list order and returns the companyName of the first card whose type equals the
     * PROFESSIONAL value. For example, with cards [personal, professional "X", professional "Y"]
     * it returns "X". It returns an empty string when the list is empty or has no professional
     * card.
     */
    private String getUserCompany(List<Card> cardList) {
        if (!cardList.isEmpty()) {
            for (Card card : cardList) {
                if (card.getType().equals(CardType.PROFESSIONAL.getValue())) {
                    return card.getCompanyName();
                }
            }
        }

        return "";
    }

    /**
     * Performs the same local query that fetchContacts uses to find a company, without any
     * filtering by card type.
     */
    public List<Card> getContactCards(Integer contactId) {
        return mCardBO.getAllFromUserLocal(contactId);
    }
}
