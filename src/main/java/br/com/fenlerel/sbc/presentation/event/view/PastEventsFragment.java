/*
 * Shows past events in a tab of EventListActivity and mirrors the upcoming-events tab, except that
 * the new-event flag is false. The presenter fetches when the activity is created. Results arrive
 * through the EventsView callbacks, each of which hides every container and reveals one. The last
 * fetched list is cached in mEventList, and search filters it locally. On resume, a non-empty
 * stored query is reapplied to the cache instead of refetching, so a filtered view survives a trip
 * to the detail screen.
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
import br.com.fenlerel.sbc.presentation.event.presenter.PastEventsPresenter;
import br.com.fenlerel.sbc.presentation.event.view.adapter.EventsRecyclerAdapter;
import br.com.fenlerel.sbc.presentation.global.view.listener.AdapterAwareFragment;

import butterknife.BindView;
import butterknife.OnClick;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;

public class PastEventsFragment extends BaseFragment<PastEventsPresenter> implements EventsView,
        AdapterAwareFragment<EventListActivity> {

    @BindView(R.id.past_events_list)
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
     * Null until the first search, and reset to empty when search closes over a non-empty list.
     * onResume refetches only while it is null or empty.
     */
    private String mSearchQuery;
    /**
     * Full list of the last successful fetch. Search leaves it intact, so each keystroke filters
     * the whole list again.
     */
    private List<EventFull> mEventList;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_past_events;
    }

    @NonNull
    @Override
    protected PastEventsPresenter createPresenter(@NonNull Context context) {
        return new PastEventsPresenter(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The recycler is set up first, because a fetch result is handed to mAdapter.
        setupRecyclerView();
        mPresenter.fetchEvents();
    }

    @Override
    protected void tagScreenForAnalytics() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: after typing "rio" and opening a detail screen, coming back reruns
        // searchEvents("rio") on the cached list with no fetch. Once search has closed over a
        // non-empty list, the query is empty and the next resume fetches.
        if (mSearchQuery != null && !mSearchQuery.isEmpty()) {
            searchEvents(mSearchQuery);
        } else {
            mPresenter.fetchEvents();
        }
    }

    private void setupRecyclerView() {

        mAdapter = new EventsRecyclerAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mEventRecyclerView.setLayoutManager(linearLayoutManager);
        mEventRecyclerView.setAdapter(mAdapter);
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
        // false opens the detail screen for a past event.
        intent.putExtra(EventDetailActivity.NEW_EVENT, false);
        intent.putExtra(EventListActivity.EXTRA_IMAGE_TRANSITION_NAME, ViewCompat.getTransitionName(sharedView));

        // The same transition name serves as the extra and as the shared-element name.
        ActivityOptionsCompat options = ActivityOptionsCompat.
                makeSceneTransitionAnimation(getActivity(),
                        sharedView, ViewCompat.getTransitionName(sharedView));

        // startActivity with an options bundle arrived in API 16; below that, the activity opens
        // without the transition.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            startActivity( intent, options.toBundle());
        } else {
            startActivity(intent);
        }

    }

    /**
     * Given to the activity when this tab becomes current; from then on, keystrokes filter only
     * this tab.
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

            // An empty cache shows the empty state and keeps the query. Otherwise the query is
            // cleared and the whole cache is shown again.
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
     * Titles and locations are lowercased, decomposed and stripped the same way, and either may
     * contain the query. An empty query keeps everything, and a null list gives an empty result.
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
                // Every event needs a non-null title and location name. An event is skipped only
                // when neither normalized field contains the query.
                if (!eventName.contains(nameQuery) && !eventLocation.contains(nameQuery))
                    continue;
                eventsFetchedFromRemote.add(eventFull);
            }
        }
        showEventListSearchSuccess(eventsFetchedFromRemote);

    }

    private void hideContainers() {
        mEventRecyclerView.setVisibility(View.GONE);
        mLoadingContainer.setVisibility(View.GONE);
        mConnectionState.setVisibility(View.GONE);
        mEmptyState.setVisibility(View.GONE);
        mErrorState.setVisibility(View.GONE);
    }

    @Override
    public void showLoadingContainer() {
        // Hides the other containers first, so the spinner replaces any list or error on screen.
        hideContainers();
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
     * Updates only the adapter and the list's visibility, and mEventList stays the full list. An
     * empty match shows an empty list rather than the empty state.
     */
    public void showEventListSearchSuccess(@NonNull List<EventFull> businessList) {
        mAdapter.setData(businessList);
        mEventRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Wired by the generated binding; it retries the fetch through the presenter.
     */
    @OnClick(R.id.home_update_button)
    public void onClick() {
        mPresenter.fetchEvents();
    }

    @Override
    public void onAdapterChangedToThisFragment(@NonNull EventListActivity parent) {
        // Replaces whatever listener the activity held, so the other tab stops receiving search
        // text.
        parent.setSearchListener(new OnSearchListener());
    }
}
