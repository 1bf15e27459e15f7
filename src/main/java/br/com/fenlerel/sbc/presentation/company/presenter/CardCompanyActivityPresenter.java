/*
 * Presenter for the card create/edit screen: it turns save and delete requests into CardController
 * calls and reports each outcome to a CardCompanyActivityView. Both operations show progress
 * first. Each asynchronous callback then picks exactly one view method, and connection failures
 * are told apart from other business errors by comparing the BusinessException error code.
 */
package br.com.fenlerel.sbc.presentation.company.presenter;

import android.support.annotation.NonNull;

import br.com.fenlerel.sbc.business.BusinessException;
import br.com.fenlerel.sbc.controller.ControllerListener;
import br.com.fenlerel.sbc.controller.card.CardController;
import br.com.fenlerel.sbc.data.model.Card;
import br.com.fenlerel.sbc.presentation.base.presenter.BasePresenter;
import br.com.fenlerel.sbc.presentation.company.view.CardCompanyActivityView;

public class CardCompanyActivityPresenter extends BasePresenter {

    private final CardCompanyActivityView mView;
    private final CardController mCardController;

    public CardCompanyActivityPresenter(@NonNull CardCompanyActivityView view) {
        mView = view;
        // The controller is created here rather than passed in, so each presenter keeps its own
        // instance for its whole life.
        mCardController = new CardController();
    }

    public void saveCard(@NonNull Card card) {
        mView.showProgress();
        mCardController.saveCard(card, new ControllerListener<Card>() {
            @Override
            public void onSuccess(@NonNull Card currentCard) {
                mView.hideProgress();
                // Progress is hidden before showCardSaved because the activity's implementation of
                // showCardSaved finishes the screen.
                mView.showCardSaved();
            }

            @Override
            public void onError(@NonNull BusinessException e) {
                mView.hideProgress();
                if(e.getErrorCode().equals(BusinessException.BusinessErrorCode.INTERNET_CONNECTION_UNAVAILABLE)) {
                    mView.showConnectionError();
                } else {
                    mView.showErrorSavingCard();
                }
            }
        });
    }

    public void removeBusinessCard(@NonNull Card cardToRemove) {
        mView.showProgress();
        mCardController.deleteCard(cardToRemove.getId(), new ControllerListener<Card>() {
            @Override
            public void onSuccess(@NonNull Card result) {
                // Success only calls finishActivity, so the screen closes with no progress change
                // or message sent first.
                mView.finishActivity();
            }

            @Override
            public void onError(@NonNull BusinessException e) {
                mView.hideProgress();
                if(e.getErrorCode().equals(BusinessException.BusinessErrorCode.INTERNET_CONNECTION_UNAVAILABLE)) {
                    mView.showConnectionRemoveBusinessError();
                } else {
                    mView.showGenericError();
                }
            }
        });
    }
}
