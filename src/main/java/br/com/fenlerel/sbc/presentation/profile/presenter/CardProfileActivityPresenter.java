/*
 * Saves a card through CardController while the view shows progress. On success it stores the
 * returned card locally with CardBO and tells the view the card was saved. On failure it hides
 * progress and uses the exception's error code to choose between a connection error and a generic
 * save error.
 */
package br.com.fenlerel.sbc.presentation.profile.presenter;

import android.support.annotation.NonNull;

import br.com.fenlerel.sbc.business.BusinessException;
import br.com.fenlerel.sbc.business.card.CardBO;
import br.com.fenlerel.sbc.controller.ControllerListener;
import br.com.fenlerel.sbc.controller.card.CardController;
import br.com.fenlerel.sbc.data.model.Card;
import br.com.fenlerel.sbc.presentation.base.presenter.BasePresenter;
import br.com.fenlerel.sbc.presentation.profile.view.CardProfileView;

public class CardProfileActivityPresenter extends BasePresenter {

    private final CardController mCardController;

    private final CardProfileView mView;

    public CardProfileActivityPresenter(@NonNull final CardProfileView view) {
        mView = view;
        mCardController = new CardController();
    }

    public void saveCard(@NonNull final Card card) {
        mView.showProgress();
        mCardController.saveCard(card, new ControllerListener<Card>() {
            @Override
            public void onSuccess(@NonNull Card cardSaved) {

                // The card stored locally is the one returned by the controller, not the one
                // passed in to saveCard.
                new CardBO().saveLocal(cardSaved);

                mView.hideProgress();

                mView.showCardSaved();
            }

            @Override
            public void onError(@NonNull BusinessException exception) {
                mView.hideProgress();
                // Only INTERNET_CONNECTION_UNAVAILABLE leads to the connection message; every
                // other error code leads to the generic save error.
                if (exception.getErrorCode().equals(BusinessException.BusinessErrorCode.INTERNET_CONNECTION_UNAVAILABLE)) {
                    mView.showConnectionError();
                } else {
                    mView.showErrorSavingCard();
                }
            }
        });
    }
}
