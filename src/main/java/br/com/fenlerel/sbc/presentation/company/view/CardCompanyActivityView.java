/*
 * View contract for the card activity: presenter callbacks for save and remove outcomes, on top of
 * BaseView.
 */
package br.com.fenlerel.sbc.presentation.company.view;

import br.com.fenlerel.sbc.presentation.base.view.BaseView;

public interface CardCompanyActivityView extends BaseView {

    void showErrorSavingCard();

    void showCardSaved();

    void showConnectionRemoveBusinessError();

    void finishActivity();
}
