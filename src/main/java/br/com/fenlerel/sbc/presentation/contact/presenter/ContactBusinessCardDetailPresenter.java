/*
 * Removes one card a contact shared. It shows progress and asks CardController to delete the card.
 * Only after that succeeds does it also delete the same card id locally through CardBO and tell
 * the view. On failure the local copy is kept and the view shows an error.
 */
package br.com.fenlerel.sbc.presentation.contact.presenter;

import android.support.annotation.NonNull;

import br.com.fenlerel.sbc.business.BusinessException;
import br.com.fenlerel.sbc.business.card.CardBO;
import br.com.fenlerel.sbc.controller.ControllerListener;
import br.com.fenlerel.sbc.controller.card.CardController;
import br.com.fenlerel.sbc.data.model.Card;
import br.com.fenlerel.sbc.presentation.base.presenter.BasePresenter;
import br.com.fenlerel.sbc.presentation.contact.view.ContactBusinessDetailView;

public class ContactBusinessCardDetailPresenter extends BasePresenter {
    private final CardController mCardController;
    private final ContactBusinessDetailView mView;

    public ContactBusinessCardDetailPresenter(@NonNull ContactBusinessDetailView mView) {
        this.mView = mView;

        mCardController = new CardController();
    }

    public void removeContactCard(@NonNull final Integer cardId) {
        mView.showProgress();

        mCardController.deleteCard(cardId, new ControllerListener<Card>() {
            @Override
            public void onSuccess(@NonNull Card card) {
                final CardBO cardBO = new CardBO();
                cardBO.deleteLocal(cardId);

                // Progress is hidden on both paths before the result message, so the view does not
                // stay in its loading state.
                mView.hideProgress();
                mView.showRemoveContactCardSuccess();
            }

            @Override
            public void onError(@NonNull BusinessException exception) {
                mView.hideProgress();
                mView.showRemoveContactCardError();
            }
        });
    }
}
