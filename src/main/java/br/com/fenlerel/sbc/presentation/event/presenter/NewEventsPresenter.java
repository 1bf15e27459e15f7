/*
 * Loads upcoming events. fetchEvents first puts the view into its loading state, then asks
 * EventController for the future event list. It routes the asynchronous outcome to one view
 * method: a non-empty list, an empty list, a missing connection, or any other failure.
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

public class NewEventsPresenter extends BasePresenter {
    private final EventsView mView;
    private final EventController mEventController;

    public NewEventsPresenter(@NonNull EventsView view) {
        this.mView = view;
        mEventController = new EventController();
    }

    public void fetchEvents() {
        // This is called before the request so the loading state is visible until one of the four
        // view outcomes replaces it.
        mView.showLoadingContainer();
        mEventController.retrieveFutureEventList(new ControllerListener<List<EventFull>>() {
            @Override
            public void onSuccess(@NonNull List<EventFull> eventFullList) {
                // An empty result counts as success with nothing to show, so it goes to
                // showEmptyList rather than fetchEventsSuccess.
                if (!eventFullList.isEmpty()) {
                    mView.fetchEventsSuccess(eventFullList);
                } else {
                    mView.showEmptyList();
                }
            }

            @Override
            public void onError(@NonNull BusinessException exception) {
                // Only the connection-unavailable code gets its own message. Every other business
                // error code falls through to the generic fetchEventsError.
                if (exception.getErrorCode().equals(BusinessException.BusinessErrorCode.INTERNET_CONNECTION_UNAVAILABLE)) {
                    mView.showConnectionError();
                } else {
                    mView.fetchEventsError();
                }
            }
        });
    }
}
