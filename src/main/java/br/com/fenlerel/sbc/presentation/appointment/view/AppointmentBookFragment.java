/*
 * Displays the contact list that the presenter fetches and switches the screen between list,
 * empty, error and loading states. The presenter reports results through the show* callbacks.
 * mContacts keeps the last full list, which is used for the error fallback and for local name
 * search. When this page is shown or selected, the fragment updates HomeActivity's header with the
 * contact count. Pulling to refresh in either state fetches again. Tapping a contact opens its
 * profile, and the sync button opens the sync screen.
 */
package br.com.fenlerel.sbc.presentation.appointment.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import br.com.fenlerel.sbc.R;
import br.com.fenlerel.sbc.data.model.AppointmentContactResponse;
import br.com.fenlerel.sbc.presentation.appointment.presenter.AppointmentBookPresenter;
import br.com.fenlerel.sbc.presentation.appointment.view.adapter.AppointmentBookSimpleRecyclerAdapter;
import br.com.fenlerel.sbc.presentation.base.view.BaseFragment;
import br.com.fenlerel.sbc.presentation.base.view.adapter.BaseRecyclerAdapter;
import br.com.fenlerel.sbc.presentation.global.view.listener.AdapterAwareFragment;
import br.com.fenlerel.sbc.presentation.home.view.HomeActivity;
import br.com.fenlerel.sbc.presentation.home.view.adapter.HomeViewPagerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;

public class AppointmentBookFragment extends BaseFragment<AppointmentBookPresenter>
    implements AppointmentBookView, AdapterAwareFragment<HomeActivity> {

  /**
   * The binding class assigns these view fields when the fragment's view is bound and sets them
   * back to null on unbind, so they are only usable while the view exists.
   */
  @BindView(R.id.appointment_book_list) protected RecyclerView mAppointmentsBookList;
  /**
   * There are two swipe layouts, one around the list and one around the empty state, so
   * pull-to-refresh works whether or not any contacts are shown.
   */
  @BindView(R.id.appointment_book_swipe_refresh) protected SwipeRefreshLayout mAppointmentBookSwipeRefreshView;
  @BindView(R.id.appointment_book_swipe_refresh_empty_state)
  protected SwipeRefreshLayout mAppointmentBookSwipeRefreshEmptyStateView;
  @BindView(R.id.empty_container) protected LinearLayout mEmptyContainer;
  @BindView(R.id.error_container) protected LinearLayout mErrorContainer;
  @BindView(R.id.home_loading_container) protected LinearLayout mLoadingContainer;

  protected AppointmentBookSimpleRecyclerAdapter mAdapter;
  /**
   * Holds the full list from the last successful fetch; it becomes empty in the empty state, and
   * it is null until setupAppointmentsBookList runs.
   */
  private List<AppointmentContactResponse> mContacts;

  @NonNull @Override protected AppointmentBookPresenter createPresenter(@NonNull Context context) {
    return new AppointmentBookPresenter(this);
  }

  /**
   * The list and mContacts are set up before fetchContacts so the adapter and list already exist
   * when the presenter calls back.
   */
  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    setupAppointmentsBookList();
    mAppointmentBookSwipeRefreshView.setOnRefreshListener(new OnSwipeRefreshListener());
    mAppointmentBookSwipeRefreshEmptyStateView.setOnRefreshListener(new OnSwipeRefreshListener());
    mPresenter.fetchContacts();
  }

  /**
   * Fetches again on every resume, so the list is current after returning from the sync or profile
   * screens.
   */
  @Override public void onResume() {
    super.onResume();
    mPresenter.fetchContacts();
  }

  private void setupAppointmentsBookList() {
    mContacts = new ArrayList<>();
    mAdapter = new AppointmentBookSimpleRecyclerAdapter();
    mAppointmentsBookList.setLayoutManager(new LinearLayoutManager(getContext()));
    mAppointmentsBookList.setAdapter(mAdapter);
    // Each adapter item is cast to AppointmentContactResponse and passed whole as an extra, which
    // the profile activity reads back with getSerializableExtra.
    mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
      @Override public void onItemClickListener(@NonNull View view, @NonNull Object item) {
        final AppointmentContactResponse contact = ((AppointmentContactResponse) item);
        Intent intent =
            new Intent(getActivity(), AppointmentBookProfileActivity.class);
        intent.putExtra(AppointmentBookProfileActivity.APPOINTMENT_CONTACT_EXTRA_KEY,
            contact);
        startActivity(intent);
      }
    });
  }

  /**
   * Setting mContacts to empty means a later showError shows the error container rather than an
   * old list; both refresh spinners are stopped.
   */
  @Override public void showFetchContactsEmptyState() {
    hideContainers();
    mContacts = new ArrayList<>();
    mEmptyContainer.setVisibility(View.VISIBLE);
    mAppointmentBookSwipeRefreshView.setRefreshing(false);
    mAppointmentBookSwipeRefreshEmptyStateView.setVisibility(View.VISIBLE);
    mAppointmentBookSwipeRefreshEmptyStateView.setRefreshing(false);
  }

  /**
   * Hides all six views, so each state method only has to turn on what it needs.
   */
  private void hideContainers() {
    mAppointmentBookSwipeRefreshView.setVisibility(View.GONE);
    mAppointmentBookSwipeRefreshEmptyStateView.setVisibility(View.GONE);
    mAppointmentsBookList.setVisibility(View.GONE);
    mErrorContainer.setVisibility(View.GONE);
    mEmptyContainer.setVisibility(View.GONE);
    mLoadingContainer.setVisibility(View.GONE);
  }

  @Override public void showLoadingContainer() {
    hideContainers();
    mLoadingContainer.setVisibility(View.VISIBLE);
    mAppointmentBookSwipeRefreshView.setRefreshing(false);
    mAppointmentBookSwipeRefreshEmptyStateView.setRefreshing(false);
  }

  /**
   * mContacts keeps the same list given to the adapter, so it is the unfiltered source for later
   * searches and error fallbacks.
   */
  @Override public void showFetchContactsSuccess(@NonNull List<AppointmentContactResponse> contacts) {
    hideContainers();
    mAdapter.setData(contacts);
    mContacts = contacts;
    mAppointmentsBookList.setVisibility(View.VISIBLE);
    mAppointmentBookSwipeRefreshView.setVisibility(View.VISIBLE);
    mAppointmentBookSwipeRefreshView.setRefreshing(false);
    mAppointmentBookSwipeRefreshEmptyStateView.setVisibility(View.GONE);
    mAppointmentBookSwipeRefreshEmptyStateView.setRefreshing(false);
    // The header is updated only while this page is visible; otherwise
    // onAdapterChangedToThisFragment sets it when the page is selected. For 3 contacts,
    // getQuantityString picks the plural form for 3 and formats it with 3.
    if (isVisible()) {
      final String headerText =
          getResources().getQuantityString(R.plurals.home_loading_friends_found, contacts.size(),
              contacts.size());
      ((HomeActivity) getActivity()).setupHeaderText(headerText,
          HomeViewPagerAdapter.FragmentType.APPOINTMENT_BOOK_FRAGMENT.getValue());
      ((HomeActivity) getActivity()).showHeader(true,
          HomeViewPagerAdapter.FragmentType.APPOINTMENT_BOOK_FRAGMENT.getValue());
      ((HomeActivity) getActivity()).showHeaderFilter(false,
          HomeViewPagerAdapter.FragmentType.APPOINTMENT_BOOK_FRAGMENT.getValue());
    }
  }

  /**
   * After a success with 5 contacts, a failed refresh shows those 5 again through
   * showFetchContactsSuccess, which also stops the spinner; the error container appears only when
   * nothing has been loaded.
   */
  @Override public void showError() {
    if (mContacts.isEmpty()) {
      hideContainers();
      mErrorContainer.setVisibility(View.VISIBLE);
    } else {
      showFetchContactsSuccess(mContacts);
    }
  }

  /**
   * HomeActivity calls this when the pager moves to this page. The search listener is registered
   * so its search box filters this list. A count header is shown only when contacts exist and the
   * fragment is attached, because getResources needs the fragment to be attached; otherwise the
   * header is hidden.
   */
  @Override public void onAdapterChangedToThisFragment(@NonNull HomeActivity adapter) {
    adapter.setSearchListener(new OnSearchListener());

    if (mContacts != null && !mContacts.isEmpty()) {
      if (isAdded()) {
        final String headerText = getResources().getQuantityString(R.plurals.home_loading_friends_found,
            mContacts.size(), mContacts.size());
        adapter.setupHeaderText(headerText,
            HomeViewPagerAdapter.FragmentType.APPOINTMENT_BOOK_FRAGMENT.getValue());
        adapter.showHeaderFilter(false,
            HomeViewPagerAdapter.FragmentType.APPOINTMENT_BOOK_FRAGMENT.getValue());
        adapter.showHeader(true,
            HomeViewPagerAdapter.FragmentType.APPOINTMENT_BOOK_FRAGMENT.getValue());
      }
    } else {
      adapter.showHeader(false,
          HomeViewPagerAdapter.FragmentType.APPOINTMENT_BOOK_FRAGMENT.getValue());
    }
  }

  /**
   * Lowercases the query, applies NFD decomposition and strips combining marks, so "Ação" becomes
   * "acao" and matches a contact named "acao". Names get the same treatment, then a substring test
   * is applied. An empty query matches every contact.
   */
  private void searchContacts(@NonNull String searchQueryText) {
    String normalizedSearch = searchQueryText.toLowerCase();

    //Remove acentuação
    normalizedSearch = Normalizer.normalize(normalizedSearch, Normalizer.Form.NFD);
    normalizedSearch = normalizedSearch.replaceAll("\\p{InCombiningDiacriticalMarks}+", "");

    final List<AppointmentContactResponse> searchContacts = new ArrayList<>();
    // Filters from mContacts, not from the adapter's current data, so widening a query brings
    // earlier matches back.
    for (AppointmentContactResponse contact : mContacts) {
      String name = contact.getName().toLowerCase();

      //Remove acentuação
      name = Normalizer.normalize(name, Normalizer.Form.NFD);
      name = name.replaceAll("\\p{InCombiningDiacriticalMarks}+", "");

      if (name.contains(normalizedSearch)) {
        searchContacts.add(contact);
      }
    }

    // Only the adapter shows the subset; mContacts stays the full list, which onSearchClose
    // restores.
    mAdapter.setData(searchContacts);

    // The header count reflects the number of matches, not the total.
    final String headerText =
        getResources().getQuantityString(R.plurals.home_loading_friends_found, searchContacts.size(),
            searchContacts.size());
    ((HomeActivity) getActivity()).setupHeaderText(headerText,
        HomeViewPagerAdapter.FragmentType.APPOINTMENT_BOOK_FRAGMENT.getValue());
    ((HomeActivity) getActivity()).showHeaderFilter(false,
        HomeViewPagerAdapter.FragmentType.APPOINTMENT_BOOK_FRAGMENT.getValue());
  }

  @Override public int getLayoutId() {
    return R.layout.fragment_appointment_book;
  }

  @Override protected void tagScreenForAnalytics() {

  }

  /**
   * Hides the header while reloading; showFetchContactsSuccess shows it again when the new data
   * arrives and the page is visible.
   */
  private class OnSwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    @Override public void onRefresh() {
      ((HomeActivity) getActivity()).showHeader(false,
          HomeViewPagerAdapter.FragmentType.APPOINTMENT_BOOK_FRAGMENT.getValue());
      mPresenter.fetchContacts();
    }
  }

  private class OnSearchListener implements HomeActivity.SearchListener {
    @Override public void onSearchQueryTextChange(@NonNull String searchQueryText) {
      searchContacts(searchQueryText);
    }

    /**
     * Restores the full list and, through showFetchContactsSuccess, the total count in the header.
     */
    @Override public void onSearchClose() {
      showFetchContactsSuccess(mContacts);
    }
  }

  @OnClick(R.id.sync_button) public void onClick() {
    final Intent syncIntent = new Intent(getActivity(), AppointmentBookSyncActivity.class);
    startActivity(syncIntent);
  }
}
