/*
 * Callbacks, beyond those in BaseView, that the search-by-email presenter uses to show results,
 * empty and error states, and the outcome of linking cards.
 */
package br.com.fenlerel.sbc.presentation.search.view;

import android.support.annotation.NonNull;

import br.com.fenlerel.sbc.data.model.Card;
import br.com.fenlerel.sbc.presentation.base.view.BaseView;

import java.util.List;

public interface SearchByEmailView extends BaseView {

    void showContactAddCardsSuccess(Integer cardId);

    void showFindUserByNumberSuccess(@NonNull List<Card> cards);

    void showFindUserByNumberError();

    void showEmptyState(String email);
}
