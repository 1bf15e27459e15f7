/*
 * Runs a single chat screen between the logged user and the chatTo user. Messages are sent and
 * received through ChatInteractor, and the receiver's Firebase token is fetched through
 * GetUserFirebaseTokenInteractor. Both report back to inner listener classes that forward to the
 * view. The presenter also stores chat screen state in the session, checks which of a contact's
 * cards are already saved locally, and sends card exchanges to the server through CardController.
 */
package br.com.fenlerel.sbc.presentation.chat.presenter;

import android.support.annotation.NonNull;

import br.com.fenlerel.sbc.R;
import br.com.fenlerel.sbc.business.BusinessException;
import br.com.fenlerel.sbc.business.card.CardBO;
import br.com.fenlerel.sbc.business.session.SessionBO;
import br.com.fenlerel.sbc.controller.ControllerListener;
import br.com.fenlerel.sbc.controller.card.CardController;
import br.com.fenlerel.sbc.data.model.Card;
import br.com.fenlerel.sbc.data.model.User;
import br.com.fenlerel.sbc.data.model.type.AddContactType;
import br.com.fenlerel.sbc.mechanism.firebase.database.ChatContract;
import br.com.fenlerel.sbc.mechanism.firebase.database.ChatInteractor;
import br.com.fenlerel.sbc.mechanism.firebase.database.GetUserFirebaseTokenContract;
import br.com.fenlerel.sbc.mechanism.firebase.database.GetUserFirebaseTokenInteractor;
import br.com.fenlerel.sbc.mechanism.firebase.database.Message;
import br.com.fenlerel.sbc.presentation.base.presenter.BasePresenter;
import br.com.fenlerel.sbc.presentation.chat.view.ChatView;

import java.util.List;

public class ChatPresenter extends BasePresenter {

    private final ChatView mView;
    private final SessionBO mSessionBO;
    private final CardController mCardController;
    private final GetUserFirebaseTokenInteractor mGetUserFirebaseTokenInteractor;
    private final ChatInteractor mChatInteractor;

    /**
     * mSessionBO must be assigned before mChatInteractor is built, because getLoggedUserId reads
     * it to supply the sender id.
     */
    public ChatPresenter(@NonNull ChatView view, @NonNull final String chatTo) {
        mView = view;

        GetUserFirebaseTokenContract.OnGetUserFirebaseTokenListener firebaseUserTokenListener
                = new FirebaseUserTokenListener();
        mGetUserFirebaseTokenInteractor = new GetUserFirebaseTokenInteractor(firebaseUserTokenListener);

        ChatListener chatListener = new ChatListener();
        mSessionBO = new SessionBO();
        mCardController = new CardController();
        // One ChatListener instance serves as both the send and the receive listener; the logged
        // user id is read once here and kept by the interactor.
        mChatInteractor = new ChatInteractor(
                getLoggedUserId(), chatTo, chatListener, chatListener
        );

    }

    public void fetchMessages() {

    }

    /**
     * The token or an error reaches the view later through FirebaseUserTokenListener.
     */
    public void getReceiverToken(String userChatID) {
        mGetUserFirebaseTokenInteractor.getUserFirebaseToken(userChatID);
    }

    /**
     * Hands teardown to the interactor created in the constructor; nothing in this class rebuilds
     * it afterwards.
     */
    public void destroyListener() {
        mChatInteractor.ChatInteractorDestroy();
    }

    /**
     * The outcome is reported through ChatListener's onSendMessageSuccess or onSendMessageFailure.
     */
    public void sendMessage(Message message, String user) {
        mChatInteractor.sendMessageToFirebaseUser(message, user);
    }

    public int getLoggedUserId() {
        User loggedUser = mSessionBO.getLoggedUser();
        return loggedUser.getId();
    }

    public Card getLoggedUserCard() {
        return mSessionBO.getPersonalCard();
    }

    /**
     * Kept in the session so code outside this presenter can read whether the chat screen is
     * active and which user it is open with.
     */
    public void setChatActivityState(boolean chatActivityState) {
        mSessionBO.setChatActivityState(chatActivityState);
    }

    public void setChatTo(String chatTo) {
        mSessionBO.setChatTo(chatTo);
    }

    private class FirebaseUserTokenListener implements GetUserFirebaseTokenContract
            .OnGetUserFirebaseTokenListener {

        @Override
        public void onGetTokenSuccess(String token) {
            mView.setUserFirebaseToken(token);
        }

        @Override
        public void onGetTokenFailure(String message) {
            mView.setUserFirebaseTokenError();
        }
    }

    /**
     * Returns the cards the session holds for the logged user.
     */
    public List<Card> fetchUserCardsLocal() {
        SessionBO sessionBO = new SessionBO();
        return sessionBO.getCards();
    }

    /**
     * Counts matching pairs between the user's local cards and the requested ids, and returns true
     * only when the count equals the number of requested ids. For example, with local ids {3,5},
     * the request [3,5] gives 2 == 2, so true, and [3,7] gives 1 != 2, so false. An empty request
     * with local cards present returns true (0 == 0), and a user with no local cards always
     * returns false.
     */
    public boolean checkContactCardsAlreadyExists(int userId, List<Integer> cardsIds) {
        boolean cardsExists = false;
        CardBO cardBO = new CardBO();
        List<Card> cardsList = cardBO.getAllFromUserLocal(userId);
        if (!cardsList.isEmpty()) {
            int listSize = 0;
            for (Card card : cardsList) {
                for (Integer cardId : cardsIds) {
                    if (cardId == card.getId()) {
                        listSize++;
                    }
                }
            }
            if (listSize == cardsIds.size()) {
                cardsExists = true;
            }
        }
        return cardsExists;
    }

    /**
     * Shows a blocking progress dialog, then asks CardController to add the given cards for the
     * listed contacts; the two nulls fill the controller's optional arguments.
     */
    public void addContactCardsRemote(@NonNull List<Integer> cardsId, @NonNull List<Integer> contactIdList, @NonNull AddContactType addContactType) {
        mView.showProgressDialog(R.string.alert_loading);
        mCardController.addCards(
                cardsId,
                contactIdList,
                addContactType,
                null,
                null,
                new ControllerListener<Boolean>() {
                    @Override
                    public void onSuccess(@NonNull Boolean success) {
                        mView.dismissProgressDialog();
                        mView.showContactAddCardsSuccess();
                    }

                    @Override
                    public void onError(@NonNull BusinessException ex) {
                        mView.hideProgress();
                        // A missing connection gets its own message; every other error code falls
                        // back to the generic error.
                        if (ex.getErrorCode().equals(BusinessException.BusinessErrorCode.INTERNET_CONNECTION_UNAVAILABLE)) {
                            mView.showConnectionError();
                        } else {
                            mView.showGenericError();
                        }
                    }
                }
        );
    }

    /**
     * Receives both send results and incoming messages; each incoming message is handed to the
     * view one at a time.
     */
    private class ChatListener implements ChatContract.OnSendMessageListener,
            ChatContract.OnGetMessagesListener {

        @Override
        public void onSendMessageSuccess() {
            mView.showSendSuccess();
        }

        @Override
        public void onSendMessageFailure(@NonNull String message) {
            mView.showSendError();
        }

        @Override
        public void onGetMessagesSuccess(@NonNull Message message) {
            mView.showChatSuccess(message);
        }

        @Override
        public void onGetMessagesFailure(@NonNull String message) {
            mView.showGetMessagesError();
        }
    }
}
