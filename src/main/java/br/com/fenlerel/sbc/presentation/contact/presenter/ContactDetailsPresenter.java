/*
 * Drives the contact details screen. It fetches the cards a contact has sent, saves them locally
 * through CardBO, and falls back to the saved cards when the request fails. When the response has
 * no cards, or when the user removes the contact, it deletes every local trace of that contact
 * (cards, favorite flag, stored user entry) and removes the chat between the logged user and the
 * contact. Classification, favorites and chat-notification counts also pass through here to the
 * view. Notification results arrive through the inner listener wired in the constructor.
 */
package br.com.fenlerel.sbc.presentation.contact.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import br.com.fenlerel.sbc.R;
import br.com.fenlerel.sbc.business.BusinessException;
import br.com.fenlerel.sbc.business.card.CardBO;
import br.com.fenlerel.sbc.business.favorite.FavoriteBO;
import br.com.fenlerel.sbc.business.session.SessionBO;
import br.com.fenlerel.sbc.business.user.SimpleUserBO;
import br.com.fenlerel.sbc.controller.ControllerListener;
import br.com.fenlerel.sbc.controller.card.CardController;
import br.com.fenlerel.sbc.data.model.Card;
import br.com.fenlerel.sbc.mechanism.Util;
import br.com.fenlerel.sbc.mechanism.firebase.database.ChatInteractor;
import br.com.fenlerel.sbc.mechanism.firebase.database.GetMyNotificationsChatsContract;
import br.com.fenlerel.sbc.mechanism.firebase.database.GetMyNotificationsChatsInteractor;
import br.com.fenlerel.sbc.presentation.base.presenter.BasePresenter;
import br.com.fenlerel.sbc.presentation.contact.view.ContactDetailsView;

import java.util.List;

public class ContactDetailsPresenter extends BasePresenter {
    private final CardController mCardController;
    private final ContactDetailsView mView;
    private final CardBO mCardBO;
    private final FavoriteBO mFavoriteBO;
    private final GetMyNotificationsChatsInteractor mGetMyNotificationsChatsInteractor;
    private final ChatInteractor mChatInteractor;

    public ContactDetailsPresenter(@NonNull ContactDetailsView mView) {
        this.mView = mView;

        mCardController = new CardController();
        mCardBO = new CardBO();
        mFavoriteBO = new FavoriteBO();
        // The listener is handed to the interactor here, so notification results from
        // getNotificationsByUserId reach mView through ChatNotificationListener.
        GetMyNotificationsChatsContract.OnGetMyNotificationsChatsListener chatNotificationListener = new ChatNotificationListener();
        mGetMyNotificationsChatsInteractor = new GetMyNotificationsChatsInteractor(chatNotificationListener);
        mChatInteractor = new ChatInteractor();
    }

    public void fetchContact(@NonNull final Integer contactId) {
        mView.showProgressDialog(R.string.alert_loading);

        mCardController.getReceivedCardsFromUser(contactId, new ControllerListener<List<Card>>() {
            @Override
            public void onSuccess(@NonNull List<Card> cards) {
                // Cards are saved before the empty check. An empty list means the contact has no
                // cards left for this user, so the branch below removes the contact locally and
                // closes the screen.
                mCardBO.saveAllLocal(cards);
                mView.dismissProgressDialog();

                if (cards.isEmpty()) {
                    mCardBO.deleteAllFromUserLocal(contactId);
                    mFavoriteBO.delete(contactId);
                    new SimpleUserBO().delete(contactId);
                    removeChatToUser("" + String.valueOf(contactId));
                    mView.finishActivity();
                } else {
                    mView.fetchUserSuccess(cards);
                }
            }

            @Override
            public void onError(@NonNull BusinessException e) {
                mView.dismissProgressDialog();

                // On a failed request the cards saved for this contact are shown instead. Only
                // when none are saved does the view get the failure.
                List<Card> localCards = mCardBO.getAllFromUserLocal(contactId);
                if (localCards.isEmpty()) {
                    mView.fetchUserFailed();
                } else {
                    mView.fetchUserSuccess(localCards);
                }
            }
        });
    }

    public void loadChatNotifications(Context context, int contactId) {
        // Without a connection the request is skipped, and the view gets neither a success nor a
        // failure callback.
        if (Util.checkConnectionInternet(context))
            mGetMyNotificationsChatsInteractor.getNotificationsByUserId("" + getLoggedUserId(), "" + contactId);
    }

    public void setChatBadgeCount(@NonNull Integer cardsBadgeCount) {
        final SessionBO sessionBO = new SessionBO();
        sessionBO.setChatBadgeCount(cardsBadgeCount);
    }

    public Integer getBadgeCount() {
        final SessionBO sessionBO = new SessionBO();
        return sessionBO.getBadgeCount();
    }

    /**
     * Reads the logged user from the session on each call. A user must be logged in, because getId
     * is called directly on the result.
     */
    public int getLoggedUserId() {
        return new SessionBO().getLoggedUser().getId();
    }

    public void removeContact(@NonNull final Integer id) {
        mView.showProgress();

        mCardController.deleteAllCards(id, new ControllerListener<Integer>() {
            @Override
            public void onSuccess(@NonNull Integer total) {
                // This local cleanup matches the empty-response branch of fetchContact. Both paths
                // leave no saved cards, favorite or user entry for the id.
                mCardBO.deleteAllFromUserLocal(id);
                mFavoriteBO.delete(id);
                new SimpleUserBO().delete(id);
                removeChatToUser("" + String.valueOf(id));

                mView.hideProgress();
                mView.showRemoveContactCardsSuccess();
            }

            @Override
            public void onError(@NonNull BusinessException exception) {
                mView.hideProgress();
                mView.showRemoveContactCardsError();
            }
        });
    }

    /**
     * Writes cards the view already holds to local storage, without a controller request.
     */
    public void updateLocalCards(List<Card> cards) {
        mCardBO.saveAllLocal(cards);
    }

    public void addFavorite(@NonNull final Integer id) {
        mFavoriteBO.save(id);
    }

    public void removeFavorite(@NonNull final Integer id) {
        mFavoriteBO.delete(id);
    }

    public boolean isFavorite(int id) {
        return mFavoriteBO.isFavorite(id);
    }

    public void classifyContact(final Integer id, final Integer classification, final String description) {
        mView.showProgressDialog(R.string.classify_contact_dialog);

        mCardController.updateContactClassification(id, classification, description, new ControllerListener<Boolean>() {
            @Override
            public void onSuccess(@NonNull Boolean classificationUpdated) {
                mView.dismissProgressDialog();
                // The view gets the classification and description it submitted, not values read
                // back. The Boolean result is not inspected.
                mView.showClassifyContactSuccess(classification, description);
            }

            @Override
            public void onError(@NonNull BusinessException exception) {
                mView.dismissProgressDialog();
                mView.showClassifyContactFailed();
            }
        });
    }

    public void removeChatToUser(@NonNull final String chatToUserId) {
        // Both ids go to the chat interactor as decimal strings, for example 42 becomes "42", with
        // the logged user first.
        final String loggedUserId = "" + new SessionBO().getLoggedUser().getId();
        mChatInteractor.removeChatToUser(loggedUserId, chatToUserId);
    }

    /**
     * Maps three notification outcomes onto two view calls. A count goes to
     * fetchChatNotificationCountSuccess. An empty result and a failure both become
     * fetchChatNotificationCountFailed, and the failure message is dropped.
     */
    private class ChatNotificationListener implements GetMyNotificationsChatsContract.OnGetMyNotificationsChatsListener {

        @Override
        public void onGetMyNotifications(int notificationsCount) {
            mView.fetchChatNotificationCountSuccess(notificationsCount);
        }

        @Override
        public void onEmptyNotifications() {
            mView.fetchChatNotificationCountFailed();
        }

        @Override
        public void onGetMyNotificationsFailure(String s) {
            mView.fetchChatNotificationCountFailed();
        }
    }
}
