/*
 * Fills the contacts list. It can first show the locally stored users, then requests received
 * cards through CardController and refreshes the list from that response. Each list shown is built
 * by getCards, which pairs every user with the cards saved locally for that user id. When the
 * request fails, the stored users are shown again after an offline, timeout or generic error
 * message.
 */
package br.com.fenlerel.sbc.presentation.contact.presenter;

import android.support.annotation.NonNull;

import br.com.fenlerel.sbc.business.BusinessException;
import br.com.fenlerel.sbc.business.card.CardBO;
import br.com.fenlerel.sbc.business.user.SimpleUserBO;
import br.com.fenlerel.sbc.controller.ControllerListener;
import br.com.fenlerel.sbc.controller.card.CardController;
import br.com.fenlerel.sbc.data.model.Card;
import br.com.fenlerel.sbc.data.model.SimpleUser;
import br.com.fenlerel.sbc.presentation.base.presenter.BasePresenter;
import br.com.fenlerel.sbc.presentation.contact.view.ContactsView;

import java.util.ArrayList;
import java.util.List;

public class ContactsPresenter extends BasePresenter {
    private final SimpleUserBO mSimpleUserBO;
    private final ContactsView mView;

    public ContactsPresenter(@NonNull ContactsView mView) {
        this.mView = mView;
        mSimpleUserBO = new SimpleUserBO();
    }

    public void fetchContacts(boolean showLoading) {
        mView.showLoadingContainer();

        // With showLoading true, the stored list appears at once and is replaced later by the
        // response. With false, only the response or the error fallback fills the list.
        if (showLoading) {
            List<SimpleUser> localUserList = mSimpleUserBO.get();
            if (localUserList.isEmpty()) {
                mView.showError();
            } else {
                List<SimpleUser> usersContainingCardList = getCards(localUserList);
                mView.showContactListSuccess(usersContainingCardList);
            }
        }

        new CardController().getReceivedCards(new ControllerListener<List<SimpleUser>>() {
            @Override
            public void onSuccess(@NonNull List<SimpleUser> simpleUsers) {
                // The list is updated only when save returns true; otherwise this response changes
                // nothing on screen. An empty response clears the stored users and shows the empty
                // state.
                if (mSimpleUserBO.save(simpleUsers)) {
                    if (!simpleUsers.isEmpty()) {
                        List<SimpleUser> usersContainingCardList = getCards(simpleUsers);
                        mView.showContactListSuccess(usersContainingCardList);
                    } else {
                        mSimpleUserBO.delete();
                        mView.showEmptyContactList();
                    }
                }
            }

            @Override
            public void onError(@NonNull BusinessException error) {
                List<SimpleUser> localUsers = mSimpleUserBO.get();
                if (localUsers.isEmpty()) {
                    mView.showError();
                } else {
                    List<SimpleUser> usersContainingCardList = getCards(localUsers);
                    if (error.getErrorCode().equals(BusinessException.BusinessErrorCode.INTERNET_CONNECTION_UNAVAILABLE)) {
                        mView.showOfflineError();
                        mView.showContactListSuccess(usersContainingCardList);
                    } else if (error.getErrorCode().equals(BusinessException.BusinessErrorCode.TIMEOUT)) {
                        mView.showTimeoutError();
                        mView.showContactListSuccess(usersContainingCardList);
                    } else {
                        mView.showGenericError();
                        mView.showContactListSuccess(usersContainingCardList);
                    }
                }
            }
        });
    }

    /**
     * Sets each user's locally saved cards on that same user object, so the input users are
     * changed in place. It returns a new list holding those objects.
     */
    private List<SimpleUser> getCards(List<SimpleUser> userList) {
        CardBO cardBO = new CardBO();
        List<SimpleUser> usersContainingCardList = new ArrayList<>();
        for (SimpleUser user : userList) {
            List<Card> cards = cardBO.getAllFromUserLocal(user.getUserId());
            user.setCards(cards);
            usersContainingCardList.add(user);
        }
        return usersContainingCardList;
    }

    /**
     * True when a stored user exists for this id.
     */
    public Boolean isUserLocal(@NonNull Integer userId) {
        return mSimpleUserBO.get(userId) != null;
    }
}
