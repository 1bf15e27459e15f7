/*
 * Hosts the event tabs: a toolbar with a search action above a ViewPager whose pages come from
 * EventTabsViewPagerAdapter. Text typed into the search view is forwarded through a single
 * SearchListener slot. Each AdapterAwareFragment fills that slot when its page becomes current, so
 * only the visible tab filters its list. The slot is first filled for page 0 once the adapter
 * reports its fragments created, and again on every page selection. The presenter is built with
 * this activity as its view.
 */
package br.com.fenlerel.sbc.presentation.event.view;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import br.com.fenlerel.sbc.R;
import br.com.fenlerel.sbc.mechanism.Util;
import br.com.fenlerel.sbc.presentation.base.view.BaseActivity;
import br.com.fenlerel.sbc.presentation.event.presenter.EventListPresenter;
import br.com.fenlerel.sbc.presentation.event.view.adapter.EventTabsViewPagerAdapter;
import br.com.fenlerel.sbc.presentation.global.view.listener.AdapterAwareFragment;

import butterknife.BindView;

public class EventListActivity extends BaseActivity<EventListPresenter> implements EventListView {

    /**
     * Intent extra keys the tab fragments use when opening EventDetailActivity: one for the shared
     * image's transition name and one for the clicked EventFull.
     */
    public static final String EXTRA_IMAGE_TRANSITION_NAME = "EXTRA_IMAGE_TRANSITION_NAME";
    public static final String EVENT = "event";

    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;
    @BindView(R.id.events_tabs)
    protected TabLayout mTabLayout;
    @BindView(R.id.events_view_pager)
    protected ViewPager mViewPager;
    /**
     * Null until onCreateOptionsMenu runs, because it is taken from the inflated menu item.
     */
    private SearchView mSearchViewAction;
    private int mCurrentFragmentPosition;
    /**
     * Holds one listener at a time, and setSearchListener replaces it. Both search callbacks skip
     * forwarding while it is still null.
     */
    private SearchListener mSearchListener;
    private EventTabsViewPagerAdapter mViewPagerAdapter;

    /**
     * Receives the raw search text on every change, and a notice when the search view closes.
     */
    public interface SearchListener {

        void onSearchQueryTextChange(@NonNull String query);

        void onSearchClose();
    }

    @NonNull
    @Override
    protected EventListPresenter createPresenter(@NonNull Context context) {
        return new EventListPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both setup steps dereference the @BindView fields, so those views must already be bound
        // when they run.
        super.onCreate(savedInstanceState);
        setupToolbar();
        setupViewPager();
    }

    @Override
    protected void tagScreenForAnalytics() {
        // no analytics
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in setupToolbar arrives as android.R.id.home. Util.hideKey is
        // called with the pager before the screen is finished.
        if (item.getItemId() == android.R.id.home) {
            Util.hideKey(mViewPager, this);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);

    }

    protected void setupToolbar() {

        if (mToolbar != null) {

            mToolbar.setTitle(R.string.event_list_title);
            setSupportActionBar(mToolbar);
            // getSupportActionBar() is non-null here because setSupportActionBar was just called
            // with a toolbar.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_events, menu);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        final MenuItem itemSearchView = menu.findItem(R.id.action_search);
        // The cast assumes the item's action view is the support SearchView. The searchable info
        // ties it to this activity's component.
        mSearchViewAction = (SearchView) itemSearchView.getActionView();
        mSearchViewAction.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        mSearchViewAction.setQueryHint(getString(R.string.home_action_search_contact));
        mSearchViewAction.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning true marks the submit as handled, so the SearchView does not launch
                // its default search. Filtering already happens on each text change.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every change reaches the current tab's listener, including clearing the field to
                // an empty string. Returning false leaves the SearchView's own handling in place.
                if (mSearchListener != null) {
                    mSearchListener.onSearchQueryTextChange(newText);
                }
                return false;
            }
        });
        mSearchViewAction.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                if (mSearchListener != null) {
                    mSearchListener.onSearchClose();
                }
                // Returning false lets the SearchView carry on with its default close, which
                // clears the text and collapses the view.
                return false;
            }
        });
        // search_src_text is the support SearchView's inner text field. The cast and the styling
        // assume that field exists.
        EditText txtSearch = (EditText) mSearchViewAction.findViewById(R.id.search_src_text);
        txtSearch.setBackgroundResource(R.drawable.img_search_background);
        txtSearch.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.search_text));
        txtSearch.setHintTextColor(ContextCompat.getColor(getApplicationContext(), R.color.search_hint));

        return super.onCreateOptionsMenu(menu);
    }

    private void setupViewPager() {
        mCurrentFragmentPosition = EventTabsViewPagerAdapter.FragmentType.NEW_EVENTS_FRAGMENT.getValue();
        // Once the adapter has created its fragments, page 0 is handed the search listener.
        // ViewPager does not call onPageSelected for the initial page.
        mViewPagerAdapter = new EventTabsViewPagerAdapter(getSupportFragmentManager()) {
            @Override
            protected void onFragmentsCreated() {
                sendAdapterAwareFragmentsCallbacks(0);
            }
        };
        // The offscreen limit equals the page count, so every tab stays in memory and keeps its
        // loaded list and query while the user swipes between tabs.
        mViewPager.setOffscreenPageLimit(mViewPagerAdapter.getCount());
        mViewPager.setAdapter(mViewPagerAdapter);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mCurrentFragmentPosition = position;
                sendAdapterAwareFragmentsCallbacks(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Builds the tabs from the pager's pages; selecting a tab moves the pager.
        mTabLayout.setupWithViewPager(mViewPager);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_events;
    }

    public void setSearchListener(@NonNull SearchListener searchListener) {
        this.mSearchListener = searchListener;
    }

    /**
     * Walks every page but notifies only the fragment at position, and only if it implements
     * AdapterAwareFragment. That fragment then installs its own SearchListener here. Pages not yet
     * created fail the instanceof test and are skipped.
     */
    public void sendAdapterAwareFragmentsCallbacks(int position) {
        int numberOfFragments = mViewPagerAdapter.getCount();
        for (int i = 0; i < numberOfFragments; i++) {
            Fragment item = mViewPagerAdapter.getFragment(i);
            if (item instanceof AdapterAwareFragment) {
                AdapterAwareFragment adapterAwareFragment = (AdapterAwareFragment) item;
                if (i == position) {
                    adapterAwareFragment.onAdapterChangedToThisFragment(this);
                }
            }
        }
    }
}
