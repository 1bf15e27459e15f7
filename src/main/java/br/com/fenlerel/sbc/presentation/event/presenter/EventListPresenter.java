/*
 * Pairs the given list view with a new EventController at construction. Any behaviour beyond that
 * comes from BasePresenter.
 */
package br.com.fenlerel.sbc.presentation.event.presenter;

import android.support.annotation.NonNull;

import br.com.fenlerel.sbc.controller.event.EventController;
import br.com.fenlerel.sbc.presentation.base.presenter.BasePresenter;
import br.com.fenlerel.sbc.presentation.event.view.EventListView;

public class EventListPresenter extends BasePresenter {

    private final EventListView mView;
    private final EventController mEventController;

    public EventListPresenter(@NonNull EventListView view) {
        mView = view;
        mEventController = new EventController();
    }


}
