/*
 * Callbacks a presenter uses to move an event list tab between its loading, loaded, failed and
 * empty states.
 */
package br.com.fenlerel.sbc.presentation.event.view;

import android.support.annotation.NonNull;

import br.com.fenlerel.sbc.data.model.EventFull;
import br.com.fenlerel.sbc.presentation.base.view.BaseView;

import java.util.List;

public interface EventsView extends BaseView {

    void showLoadingContainer();

    void fetchEventsSuccess(@NonNull List<EventFull> eventList);

    void fetchEventsError();

    void showEmptyList();
}
