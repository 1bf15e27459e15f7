/*
 * Drives the card exchange screen. findUserById loads a user from the server, then setCards keeps
 * only the cards whose ids were requested and shows them. addContactCardsRemote sends the chosen
 * cards to the server for the given contacts. fetchUserCardsLocal returns the logged user's own
 * cards from the session.
 */
package br.com.fenlerel.sbc.presentation.chat.presenter;

import android.support.annotation.NonNull;

import br.com.fenlerel.sbc.R;
import br.com.fenlerel.sbc.business.BusinessException;
import br.com.fenlerel.sbc.business.session.SessionBO;
import br.com.fenlerel.sbc.controller.ControllerListener;
import br.com.fenlerel.sbc.controller.card.CardController;
import br.com.fenlerel.sbc.controller.user.UserController;
import br.com.fenlerel.sbc.data.model.Card;
import br.com.fenlerel.sbc.data.model.User;
import br.com.fenlerel.sbc.data.model.type.AddContactType;
import br.com.fenlerel.sbc.presentation.base.presenter.BasePresenter;
import br.com.fenlerel.sbc.presentation.chat.view.ExchangeCardsView;

import java.util.ArrayList;
import java.util.List;

public class ExchangeCardsPresenter extends BasePresenter {

    private final ExchangeCardsView mView;
    private final CardController    mCardController;
    private final UserController    mUserController;

    public ExchangeCardsPresenter(@NonNull ExchangeCardsView view) {
        mView = view;
        mCardController = new CardController();
        mUserController = new UserController();
    }

    /**
     * The progress is hidden on both paths before the result is handled, and the card filtering
     * happens only after a successful lookup.
     */
    public void findUserById(@NonNull int userId, final List<Integer> cardsIds) {
        mView.showProgress();
        mUserController.getUserById(userId, new ControllerListener<User>() {
            @Override
            public void onSuccess(@NonNull User user) {
                mView.hideProgress();
                setCards(user, cardsIds);
            }

            @Override
            public void onError(@NonNull BusinessException ex) {
                mView.hideProgress();
                if (ex.getErrorCode().equals(BusinessException.BusinessErrorCode.INTERNET_CONNECTION_UNAVAILABLE)) {
                    mView.showConnectionError();
                } else {
                    mView.showFindUserByIdError();
                }
            }
        });
    }

    /**
     * Keeps the remote user's cards whose ids appear in cardsIds, in the user's card order. For
     * example, cards with ids 4, 8 and 9, filtered by [9,4], give [4,9]. A duplicated requested id
     * adds that card once for each copy.
     */
    private void setCards(User user, List<Integer> cardsIds) {
        List<Card> remoteCardList = user.getCards();
        List<Card> selectedCards = new ArrayList<>();

        for (Card remoteCard : remoteCardList) {
            for (Integer cardId : cardsIds) {
                if (remoteCard.getId() == cardId) {
                    selectedCards.add(remoteCard);
                }
            }
        }

        // When none of the requested ids match, the view gets the same error as a failed lookup.
        if (!selectedCards.isEmpty()) {
            mView.showFindUsersByIdSuccess(selectedCards);
        } else {
            mView.showFindUserByIdError();
        }
    }

    /**
     * Same flow as in the chat screen: a progress dialog, the CardController call with the two
     * optional arguments passed as null, and a connection error kept apart from other errors.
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
     * Returns the logged user's cards as held by the session, with no network call.
     */
    public List<Card> fetchUserCardsLocal() {
        SessionBO sessionBO = new SessionBO();
        return sessionBO.getCards();
    }
}
