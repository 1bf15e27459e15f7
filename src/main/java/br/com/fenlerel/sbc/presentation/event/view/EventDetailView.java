package br.com.fenlerel.sbc.presentation.event.view;

import br.com.fenlerel.sbc.presentation.base.view.BaseView;

/**
 * The types Event detail view.
 */
public interface EventDetailView extends BaseView {

    /**
     * Cancel event success.
     */
    void cancelEventSuccess();

    /**
     * Cancel event error.
     */
    void cancelEventError();

}
