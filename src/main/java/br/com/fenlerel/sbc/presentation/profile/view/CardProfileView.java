/*
 * Save results that CardProfileActivity receives and shows, in addition to BaseView's callbacks.
 */
package br.com.fenlerel.sbc.presentation.profile.view;

import br.com.fenlerel.sbc.presentation.base.view.BaseView;

public interface CardProfileView extends BaseView {
    void showCardSaved();
    void showErrorSavingCard();
    void finishActivity();
}
