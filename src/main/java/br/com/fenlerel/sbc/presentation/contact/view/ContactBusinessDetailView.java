/*
 * Result callbacks for removing one contact card; progress methods come from BaseView.
 */
package br.com.fenlerel.sbc.presentation.contact.view;

import br.com.fenlerel.sbc.presentation.base.view.BaseView;

public interface ContactBusinessDetailView extends BaseView {
    void showRemoveContactCardSuccess();
    void showRemoveContactCardError();
}
