/*
 * Loads and deletes the logged user's cards for the profile screen. getRegisteredCards fetches the
 * cards through CardController, stores them with CardBO and shows them. If the fetch fails, it
 * shows the cards stored locally for the logged user's id instead. removeBusinessCard deletes one
 * card by id and, on success, reloads the whole list through getRegisteredCards, which hides the
 * progress when it finishes.
 */
package br.com.fenlerel.sbc.presentation.profile.presenter;

import android.support.annotation.NonNull;

import br.com.fenlerel.sbc.business.BusinessException;
import br.com.fenlerel.sbc.business.card.CardBO;
import br.com.fenlerel.sbc.business.session.SessionBO;
import br.com.fenlerel.sbc.controller.ControllerListener;
import br.com.fenlerel.sbc.controller.card.CardController;
import br.com.fenlerel.sbc.data.model.Card;
import br.com.fenlerel.sbc.presentation.base.presenter.BasePresenter;
import br.com.fenlerel.sbc.presentation.profile.view.ProfileView;

import java.util.List;

public class ProfilePresenter extends BasePresenter {

    private final CardBO mCardBO;

    private final CardController mCardController;

    private final ProfileView mView;

    public ProfilePresenter(@NonNull final ProfileView view) {
        mView = view;
        mCardController = new CardController();
        mCardBO = new CardBO();
    }

    public void getRegisteredCards() {
        mView.showProgress();
        mCardController.getRegisteredCards(new ControllerListener<List<Card>>() {

            // Storing the fetched cards before showing them keeps the local copy matched to the
            // displayed list, so a later failed fetch can show those same cards.
            @Override
            public void onSuccess(@NonNull List<Card> cards) {
                // Salvar localmente
                mCardBO.saveAllLocal(cards);
                // Esconder o progress
                mView.hideProgress();
                // Mostrar os cartões
                mView.showRegisteredCards(cards);
            }

            // The error code is not inspected: any failure shows the cards CardBO holds for the
            // logged user, and no error message is shown.
            @Override
            public void onError(@NonNull BusinessException exception) {
                SessionBO sessionBO = new SessionBO();
                List<Card> cartoes = new CardBO().getAllFromUserLocal(sessionBO.getLoggedUser().getId());
                // Mostrar os cartões
                mView.showRegisteredCards(cartoes);
                // Esconder o progress
                mView.hideProgress();
            }
        });
    }

    public void removeBusinessCard(@NonNull final Card card) {
        mView.showProgress();

        mCardController.deleteCard(card.getId(), new ControllerListener<Card>() {

            @Override
            public void onSuccess(@NonNull Card responseObject) {
                // Reobter os cartões cadastrados
                getRegisteredCards();
            }

            // A failed delete only hides progress. The list stays as it was and no error is shown.
            @Override
            public void onError(@NonNull BusinessException exception) {
                mView.hideProgress();
            }
        });
    }
}
