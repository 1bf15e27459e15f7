/*
 * Loads events that have already happened. It follows the same flow as the future-events presenter
 * but calls retrievePastEventList. The view first shows loading, and then exactly one of four
 * methods receives the outcome: a non-empty list, an empty list, a connection failure, or any
 * other error.
 */
package br.com.fenlerel.sbc.presentation.event.presenter;

import android.support.annotation.NonNull;

import br.com.fenlerel.sbc.business.BusinessException;
import br.com.fenlerel.sbc.controller.ControllerListener;
import br.com.fenlerel.sbc.controller.event.EventController;
import br.com.fenlerel.sbc.data.model.EventFull;
import br.com.fenlerel.sbc.presentation.base.presenter.BasePresenter;
import br.com.fenlerel.sbc.presentation.event.view.EventsView;

import java.util.List;

public class PastEventsPresenter extends BasePresenter {

    private final EventsView mView;
    private final EventController mEventController;

    public PastEventsPresenter(@NonNull EventsView view) {
        mView = view;
        mEventController = new EventController();
    }

    public void fetchEvents() {
        // Loading is shown before the asynchronous request starts, so the view stays in that state
        // until a callback arrives.
        mView.showLoadingContainer();
        mEventController.retrievePastEventList(new ControllerListener<List<EventFull>>() {
            @Override
            public void onSuccess(@NonNull List<EventFull> eventFullList) {
                // An empty list is sent to showEmptyList, so fetchEventsSuccess only ever receives
                // at least one event.
                if (!eventFullList.isEmpty()) {
                    mView.fetchEventsSuccess(eventFullList);
                } else {
                    mView.showEmptyList();
                }
            }

            @Override
            public void onError(@NonNull BusinessException exception) {
                // Only INTERNET_CONNECTION_UNAVAILABLE is singled out. All other error codes end
                // up in fetchEventsError.
                if (exception.getErrorCode().equals(BusinessException.BusinessErrorCode.INTERNET_CONNECTION_UNAVAILABLE)) {
                    mView.showConnectionError();
                } else {
                    mView.fetchEventsError();
                }
            }
        });
    }
}
