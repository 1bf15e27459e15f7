/*
 * Shows upcoming events in a tab of EventListActivity. The presenter fetches the list when the
 * activity is created and on each resume, then reports back through the EventsView callbacks; the
 * error, empty, connection and success callbacks hide every container and reveal one. The last
 * fetched list is cached in mEventList. Search text from the activity arrives through
 * OnSearchListener and is filtered locally against that cache without refetching. Tapping an event
 * opens EventDetailActivity with a shared-element transition and the new-event flag set to true.
 */
package br.com.fenlerel.sbc.presentation.event.view;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import br.com.fenlerel.sbc.R;
import br.com.fenlerel.sbc.data.model.Event;
import br.com.fenlerel.sbc.data.model.EventFull;
import br.com.fenlerel.sbc.mechanism.Util;
import br.com.fenlerel.sbc.presentation.base.view.BaseFragment;
import br.com.fenlerel.sbc.presentation.event.presenter.NewEventsPresenter;
import br.com.fenlerel.sbc.presentation.event.view.adapter.EventsRecyclerAdapter;
import br.com.fenlerel.sbc.presentation.global.view.listener.AdapterAwareFragment;

import butterknife.BindView;
import butterknife.OnClick;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;

/**
 * This class must handle only view stuff
 * -data retrieval should be made at presenter
 */

public class NewEventsFragment extends BaseFragment<NewEventsPresenter> implements EventsView,
        AdapterAwareFragment<EventListActivity> {

    @BindView(R.id.new_events_list)
    protected RecyclerView mEventRecyclerView;
    @BindView(R.id.events_empty)
    protected LinearLayout mEmptyState;
    @BindView(R.id.error_container)
    protected LinearLayout mErrorState;
    @BindView(R.id.error_connection_container)
    protected LinearLayout mConnectionState;
    @BindView(R.id.events_loading_container)
    protected LinearLayout mLoadingContainer;

    private EventsRecyclerAdapter mAdapter;
    /**
     * Last text typed into the search view. It is set on each change and reset to empty when
     * search closes over a non-empty list.
     */
    private String mSearchQuery;
    /**
     * Full list from the last successful fetch, null until then. Search results are shown without
     * overwriting it, so closing search can restore it.
     */
    private List<EventFull> mEventList;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_events;
    }


    @NonNull
    @Override
    protected NewEventsPresenter createPresenter(@NonNull Context context) {
        return new NewEventsPresenter(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter has to exist before fetching, because the success callback passes the list
        // to mAdapter.
        setupRecyclerView();
        mPresenter.fetchEvents();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume, such as when returning from the detail screen.
        mPresenter.fetchEvents();
    }

    private void setupRecyclerView() {

        mAdapter = new EventsRecyclerAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mEventRecyclerView.setLayoutManager(linearLayoutManager);
        mEventRecyclerView.setAdapter(mAdapter);
        // Each click passes the tapped EventFull and its image view, which is used for the
        // shared-element transition.
        mAdapter.setOnItemClickListener(new EventsRecyclerAdapter.OnEventItemClickListener() {
            @Override
            public void onEventItemClick(int position, EventFull item, ImageView sharedView) {
                itemClicked(item, sharedView);
            }
        });
    }

    private void itemClicked(EventFull item, ImageView sharedView) {

        Intent intent = new Intent(getActivity(), EventDetailActivity.class);

        intent.putExtra(EventListActivity.EVENT, item);
        // true marks the event as upcoming; the past-events tab sends false.
        intent.putExtra(EventDetailActivity.NEW_EVENT, true);
        intent.putExtra(EventListActivity.EXTRA_IMAGE_TRANSITION_NAME, ViewCompat.getTransitionName(sharedView));



        // The image's transition name is both sent as an extra and used as the shared-element
        // name, so the two always match.
        ActivityOptionsCompat options = ActivityOptionsCompat.
                makeSceneTransitionAnimation(getActivity(),
                        sharedView, ViewCompat.getTransitionName(sharedView));

        // startActivity with an options bundle exists only from API 16. Older devices open the
        // detail screen without the transition.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            startActivity( intent, options.toBundle());
        } else {
            startActivity(intent);
        }

    }

    @Override
    protected void tagScreenForAnalytics() {
    }

    /**
     * Installed on the activity each time this tab becomes current, replacing the other tab's
     * listener.
     */
    private class OnSearchListener implements EventListActivity.SearchListener {


        @Override
        public void onSearchQueryTextChange(@NonNull String query) {
            mSearchQuery = query;
            searchEvents(query);
        }

        @Override
        public void onSearchClose() {
            Util.hideKey(mEventRecyclerView, getActivity());

            // nothing loaded yet, keep the current state
            if (mEventList == null) {
                return;
            }

            // An empty cache shows the empty state. Otherwise the query is reset and the full list
            // is redisplayed through fetchEventsSuccess, which stores the same list again.
            if (mEventList.isEmpty()) {
                showEmptyList();
            } else {
                mSearchQuery = "";
                fetchEventsSuccess(mEventList);
            }

        }
    }

    /**
     * The query is lowercased, NFD-decomposed and stripped of non-ASCII, so "Ação" becomes "acao".
     * Titles and locations are lowercased, decomposed and stripped the same way, and an event is
     * kept if either contains the query. An empty query keeps every event, and a null mEventList
     * yields an empty result.
     */
    private void searchEvents(@NonNull String query) {
        String nameQuery = Normalizer.normalize(query.toLowerCase(), Normalizer.Form.NFD)
                .replaceAll("[^\\p{ASCII}]", "");
        List<EventFull> eventsFetchedFromRemote = new ArrayList<>();
        if (mEventList != null) {
            for (EventFull eventFull : mEventList) {
                Event event = eventFull.getEvent();
                String eventName = event.getTitle();
                String eventLocation = event.getLocationName().toLowerCase();
                eventLocation = Normalizer.normalize(eventLocation, Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "");
                eventName = Normalizer.normalize(eventName.toLowerCase(), Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "");
                // Every event needs a non-null title and location name, because both are
                // lowercased without a check. Example: the query "rio" keeps an event located at
                // "Rio Branco" even if its title lacks the word.
                if (!eventName.contains(nameQuery) && !eventLocation.contains(nameQuery))
                    continue;
                eventsFetchedFromRemote.add(eventFull);
            }
        }
        showEventListSearchSuccess(eventsFetchedFromRemote);

    }

    /**
     * The error, empty, connection and success callbacks call this first, then reveal a single
     * container.
     */
    private void hideContainers() {
        mEventRecyclerView.setVisibility(View.GONE);
        mLoadingContainer.setVisibility(View.GONE);
        mConnectionState.setVisibility(View.GONE);
        mEmptyState.setVisibility(View.GONE);
        mErrorState.setVisibility(View.GONE);
    }

    @Override
    public void showLoadingContainer() {
        mLoadingContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void fetchEventsSuccess(@NonNull List<EventFull> eventList) {
        mEventList = eventList;
        hideContainers();
        mEventRecyclerView.setVisibility(View.VISIBLE);
        mAdapter.setData(eventList);
    }

    @Override
    public void fetchEventsError() {
        hideContainers();
        mErrorState.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyList() {
        hideContainers();
        mEmptyState.setVisibility(View.VISIBLE);
    }

    @Override
    public void showConnectionError() {
        hideContainers();
        mConnectionState.setVisibility(View.VISIBLE);
    }


    /**
     * Changes only the adapter and the list's visibility; mEventList keeps the full list. An empty
     * match shows an empty list, not the empty state.
     */
    public void showEventListSearchSuccess(@NonNull List<EventFull> businessList) {
        mAdapter.setData(businessList);
        mEventRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Wired to the update button by the generated binding; it asks the presenter to fetch again.
     */
    @OnClick(R.id.home_update_button)
    public void onClick() {
        mPresenter.fetchEvents();
    }

    @Override
    public void onAdapterChangedToThisFragment(@NonNull EventListActivity parent) {
        // Creates a new listener object on each call, and the activity drops whichever listener it
        // held before.
        parent.setSearchListener(new OnSearchListener());
    }
}
