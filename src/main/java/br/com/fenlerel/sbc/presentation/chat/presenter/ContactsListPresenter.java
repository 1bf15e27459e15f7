/*
 * Loads all locally stored SimpleUser contacts, attaches to each contact the ids of their locally
 * saved cards, and passes the list to the exchange view. When there are no local contacts, the
 * empty state is shown instead.
 */
package br.com.fenlerel.sbc.presentation.chat.presenter;

import android.support.annotation.NonNull;

import br.com.fenlerel.sbc.business.card.CardBO;
import br.com.fenlerel.sbc.business.session.SessionBO;
import br.com.fenlerel.sbc.business.user.SimpleUserBO;
import br.com.fenlerel.sbc.data.model.Card;
import br.com.fenlerel.sbc.data.model.SimpleUser;
import br.com.fenlerel.sbc.data.model.User;
import br.com.fenlerel.sbc.presentation.base.presenter.BasePresenter;
import br.com.fenlerel.sbc.presentation.chat.view.ContactsExchangeListView;

import java.util.ArrayList;
import java.util.List;

public class ContactsListPresenter extends BasePresenter {

    private final ContactsExchangeListView mView;
    private final SessionBO                mSessionBO;
    private final SimpleUserBO             mSimpleUserBO;

    public ContactsListPresenter(@NonNull ContactsExchangeListView view) {
        mView = view;
        mSessionBO = new SessionBO();
        mSimpleUserBO = new SimpleUserBO();
    }

    /**
     * Runs synchronously on local data, so the loading state is replaced within the same call.
     */
    public void fetchContacts() {
        mView.showLoadingContainer();
        List<SimpleUser> simpleUserList = mSimpleUserBO.get();
        if (!simpleUserList.isEmpty()) {
            simpleUserList = getCardsIds(simpleUserList);
            mView.showContactsListSuccess(simpleUserList);
        } else {
            mView.showFetchContactsEmpty();
        }
    }

    /**
     * Returns a new list holding the same SimpleUser objects in the same order; each object is
     * changed in place by setCardIdList.
     */
    private List<SimpleUser> getCardsIds(List<SimpleUser> simpleUserList) {
        List<SimpleUser> fetchList = new ArrayList<>();
        CardBO cardBO = new CardBO();
        for (SimpleUser simpleUser : simpleUserList) {
            List<Card> cards = cardBO.getAllFromUserLocal(simpleUser.getUserId());
            List<Integer> cardsIds = new ArrayList<>();
            for(Card card : cards){
                cardsIds.add(card.getId());
            }
            // A contact with no local cards gets an empty id list.
            simpleUser.setCardIdList(cardsIds);
            fetchList.add(simpleUser);
        }
        return fetchList;
    }

    public Integer getLoggedUserId() {
        User loggedUser = mSessionBO.getLoggedUser();
        return loggedUser.getId();
    }
}
