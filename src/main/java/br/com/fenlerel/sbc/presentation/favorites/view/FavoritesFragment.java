/*
 * Shows the favourite contacts in a three-column grid inside the home screen's pager, and opens
 * contact details when one is tapped. The grid and its adapter are built in onActivityCreated, and
 * each onResume reloads the list through the presenter. Loading switches between the grid and an
 * empty view and updates the header of the host HomeActivity. When the pager brings this page
 * forward, it registers a search listener with the activity. Typed queries filter the loaded
 * favourites by contact name or card name, and closing the search restores the header and reloads
 * the full list.
 */
package br.com.fenlerel.sbc.presentation.favorites.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import br.com.fenlerel.sbc.R;
import br.com.fenlerel.sbc.data.model.Card;
import br.com.fenlerel.sbc.data.model.SimpleUser;
import br.com.fenlerel.sbc.presentation.base.view.BaseFragment;
import br.com.fenlerel.sbc.presentation.base.view.adapter.BaseRecyclerAdapter;
import br.com.fenlerel.sbc.presentation.contact.view.ContactDetailsActivity;
import br.com.fenlerel.sbc.presentation.favorites.presenter.FavoritesPresenter;
import br.com.fenlerel.sbc.presentation.favorites.view.adapter.FavoritesRecyclerAdapter;
import br.com.fenlerel.sbc.presentation.global.view.listener.AdapterAwareFragment;
import br.com.fenlerel.sbc.presentation.home.view.HomeActivity;
import br.com.fenlerel.sbc.presentation.home.view.adapter.HomeViewPagerAdapter;

import butterknife.BindView;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;

public class FavoritesFragment extends BaseFragment<FavoritesPresenter> implements FavoritesView, AdapterAwareFragment<HomeActivity> {

    @BindView(R.id.favorites_recycler_view)
    protected RecyclerView mFavoritesRecyclerView;

    @BindView(R.id.empty_container)
    protected LinearLayout mEmptyContainer;

    private FavoritesRecyclerAdapter mFavoritesRecyclerAdapter;
    /**
     * Holds the list last loaded from the presenter. Search filters it without reloading it, and
     * it is null until setupFavoritesRecyclerView runs.
     */
    private List<SimpleUser> mFavorites;

    public FavoritesFragment() {
        // Required empty public constructor
    }

    @NonNull
    @Override
    protected FavoritesPresenter createPresenter(@NonNull Context context) {
        return new FavoritesPresenter();
    }

    @Override
    public void onActivityCreated(Bundle savedInstances) {
        super.onActivityCreated(savedInstances);

        // The adapter must exist before setupFavoritesData calls setData on it, and
        // onActivityCreated runs before onResume.
        setupFavoritesRecyclerView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The list is reloaded on every resume, so favourites changed elsewhere show up when the
        // user returns to this screen.
        setupFavoritesData();
    }

    @Override
    protected void tagScreenForAnalytics() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_favorites;
    }

    private void setupFavoritesRecyclerView() {
        mFavorites = new ArrayList<>();
        mFavoritesRecyclerAdapter = new FavoritesRecyclerAdapter();
        mFavoritesRecyclerView.setLayoutManager( new GridLayoutManager(getContext(), 3));
        mFavoritesRecyclerView.setAdapter(mFavoritesRecyclerAdapter);

        mFavoritesRecyclerAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(@NonNull View view, @NonNull Object object) {
                // The adapter passes the bound SimpleUser as the clicked object, so this cast
                // holds for items from FavoritesRecyclerAdapter.
                SimpleUser user = (SimpleUser) object;

                Intent intent = new Intent(getActivity(), ContactDetailsActivity.class);
                // The id, name and picture go under fixed string keys, and the receiving activity
                // must read the same key strings.
                intent.putExtra("KEY_USER_ID", user.getUserId());
                intent.putExtra("KEY_USER_NAME", user.getUserName());
                intent.putExtra("KEY_USER_IMAGE", user.getUserPicture());

                startActivity(intent);
            }
        });

    }

    private void setupFavoritesData() {
        // fetchFavorites returns the list directly, so the data is read on the thread running
        // onResume.
        mFavorites = mPresenter.fetchFavorites();

        // With no favorites, the empty view is shown and the header hidden.
        if(mFavorites.isEmpty()) {
            mFavoritesRecyclerAdapter.setData(mFavorites);
            mEmptyContainer.setVisibility(View.VISIBLE);
            ((HomeActivity)getActivity()).showHeader(false, HomeViewPagerAdapter.FragmentType.FAVORITES_FRAGMENT.getValue());
        } else {
            // The header text comes from a plural resource with the count passed twice, once to
            // pick the plural form and once as the format argument. For example, 3 favourites
            // picks the plural form for 3 and fills in 3.
            mEmptyContainer.setVisibility(View.GONE);
            mFavoritesRecyclerAdapter.setData(mFavorites);
            ((HomeActivity)getActivity()).setupHeaderText(getResources().getQuantityString(R.plurals.home_loading_friends_found, mFavorites.size(), mFavorites.size()), HomeViewPagerAdapter.FragmentType.FAVORITES_FRAGMENT.getValue());
        }
    }

    @Override
    public void onAdapterChangedToThisFragment(@NonNull HomeActivity activity) {
        // A new listener is registered each time this page becomes current, routing the activity's
        // search events to this fragment's list.
        activity.setSearchListener( new OnSearchListener());

        // mFavorites is still null if the pager switches here before onActivityCreated has run,
        // and that case takes the same path as an empty list.
        if(mFavorites != null && !mFavorites.isEmpty()) {

            // isAdded guards getResources, which needs the fragment to be attached to an activity.
            if(isAdded()) {
                activity.setupHeaderText(getResources().getQuantityString(R.plurals.home_loading_friends_found, mFavorites.size(), mFavorites.size()), HomeViewPagerAdapter.FragmentType.FAVORITES_FRAGMENT.getValue());
                activity.showHeaderFilter(false, HomeViewPagerAdapter.FragmentType.FAVORITES_FRAGMENT.getValue());
                activity.showHeader(true, HomeViewPagerAdapter.FragmentType.FAVORITES_FRAGMENT.getValue());
            }

        } else {
            if(isAdded()) {
                // Posts to the current thread's looper and, after 100 ms, shows the empty view if
                // it is still GONE then.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mEmptyContainer.getVisibility() == View.GONE) {
                            mEmptyContainer.setVisibility(View.VISIBLE);
                        }
                    }
                }, 100);
            }
            // The header is hidden even when the fragment is not added, since this calls the
            // activity directly.
            activity.showHeader(false, HomeViewPagerAdapter.FragmentType.FAVORITES_FRAGMENT.getValue());
        }
    }

    private void searchContacts(@NonNull String query) {
        // Lowercases the query, decomposes it to NFD and strips combining marks, so accents are
        // ignored. For example, "José" becomes "jose" and matches a query of "JOSE".
        final String normalizedQuery = Normalizer.normalize(query.toLowerCase(), Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "");

        List<SimpleUser> filteredContacts = new ArrayList<>();

        // Filters the last loaded favourites rather than a fresh fetch. An empty query matches
        // every name, since any string contains the empty string.
        for (SimpleUser user : mFavorites) {

            final String normalizedName = Normalizer.normalize(user.getUserName().toLowerCase(), Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
            //verify contact with name that contains normalizedQuery
            if (normalizedName.contains(normalizedQuery)) {
                filteredContacts.add(user);
            } else {
                //verify contact and your cards, where card name contains normalizedQuery
                for (Card card : user.getCards()) {
                    // Card names get the same normalisation. The first matching card adds the user
                    // once and break stops the loop, so a user is never added twice.
                    String normalizedCardName = Normalizer.normalize(card.getName().toLowerCase(), Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
                    if (normalizedCardName.contains(normalizedQuery)) {
                        filteredContacts.add(user);
                        break;
                    }
                }
            }
        }

        // Uses the same empty-or-filled switch as setupFavoritesData but on the filtered list.
        // mFavorites is left unchanged, so closing the search can restore the full list.
        if (filteredContacts.isEmpty()) {
            mFavoritesRecyclerAdapter.setData(filteredContacts);
            mEmptyContainer.setVisibility(View.VISIBLE);
            ((HomeActivity) getActivity()).showHeader(false, HomeViewPagerAdapter.FragmentType.FAVORITES_FRAGMENT.getValue());
        } else {
            mEmptyContainer.setVisibility(View.GONE);
            mFavoritesRecyclerAdapter.setData(filteredContacts);
            ((HomeActivity) getActivity()).setupHeaderText(getResources().getQuantityString(R.plurals.home_loading_friends_found, filteredContacts.size(), filteredContacts.size()), HomeViewPagerAdapter.FragmentType.FAVORITES_FRAGMENT.getValue());
            ((HomeActivity) getActivity()).showHeader(true, HomeViewPagerAdapter.FragmentType.FAVORITES_FRAGMENT.getValue());
            ((HomeActivity) getActivity()).showHeaderFilter(false, HomeViewPagerAdapter.FragmentType.FAVORITES_FRAGMENT.getValue());
        }
    }

    /**
     * Inner class, so its callbacks read and update the enclosing fragment's list, adapter and
     * host activity.
     */
    private class OnSearchListener implements HomeActivity.SearchListener {
        @Override
        public void onSearchQueryTextChange(@NonNull String query) {
            searchContacts(query);
        }

        @Override
        public void onSearchClose() {
            ((HomeActivity) getActivity()).setupHeaderText(getResources().getQuantityString(R.plurals.home_loading_friends_found, mFavorites.size(), mFavorites.size()), HomeViewPagerAdapter.FragmentType.FAVORITES_FRAGMENT.getValue());
            ((HomeActivity) getActivity()).showHeader(true, HomeViewPagerAdapter.FragmentType.FAVORITES_FRAGMENT.getValue());
            ((HomeActivity) getActivity()).showHeaderFilter(false, HomeViewPagerAdapter.FragmentType.FAVORITES_FRAGMENT.getValue());

            // Reloading from the presenter also swaps the adapter from the filtered results back
            // to the full list.
            setupFavoritesData();
        }
    }
}
