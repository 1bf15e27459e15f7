package br.com.fenlerel.sbc.presentation.chat.view;

import android.support.annotation.NonNull;

import br.com.fenlerel.sbc.data.model.Card;
import br.com.fenlerel.sbc.presentation.base.view.BaseView;

import java.util.List;

/**
 * Callbacks the card exchange screen receives from its presenter: the cards found for a user, a
 * failed lookup, or confirmation that cards were added.
 */
public interface ExchangeCardsView extends BaseView {

    void showFindUsersByIdSuccess(@NonNull List<Card> cardList);

    void showFindUserByIdError();

    void showContactAddCardsSuccess();
}
