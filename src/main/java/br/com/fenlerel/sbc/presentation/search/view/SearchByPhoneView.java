/*
 * Declares the callbacks a presenter uses to report phone-search results to the screen: cards
 * found, search failed, no results, and a contact added with its card id.
 */
package br.com.fenlerel.sbc.presentation.search.view;

import android.support.annotation.NonNull;

import br.com.fenlerel.sbc.data.model.Card;
import br.com.fenlerel.sbc.presentation.base.view.BaseView;

import java.util.List;

public interface SearchByPhoneView extends BaseView {
    void showFindUserByPhoneSuccess(@NonNull List<Card> cards);
    void showFindUserByPhoneError();
    void showContactAddSuccess(Integer idCard);
    void showEmptyState();
}
