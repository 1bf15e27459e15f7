/*
 * Shows the user's contacts in a three-column grid on the home screen and lets the user search
 * them and filter them by classification. The presenter loads contacts and calls back
 * showContactListSuccess, showEmptyContactList, showError or showLoadingContainer; each of these
 * first hides all five state views and then reveals its own. Three lists feed the grid: mContacts
 * holds the loaded list, filter() derives mFilteredContacts from the chosen classification flags,
 * and searchContacts narrows mFilteredContacts by the query kept in mSearchQuery. The host
 * HomeActivity supplies header, search and filter events. Showcase tutorials appear while their
 * flags are unread, and which one appears depends on whether the grid has rows.
 */
package br.com.fenlerel.sbc.presentation.contact.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import br.com.fenlerel.sbc.R;
import br.com.fenlerel.sbc.data.model.Card;
import br.com.fenlerel.sbc.data.model.SimpleUser;
import br.com.fenlerel.sbc.data.model.type.ContactClassificationType;
import br.com.fenlerel.sbc.mechanism.tutorial.TutorialManager;
import br.com.fenlerel.sbc.presentation.base.view.BaseFragment;
import br.com.fenlerel.sbc.presentation.base.view.adapter.BaseRecyclerAdapter;
import br.com.fenlerel.sbc.presentation.contact.presenter.ContactsPresenter;
import br.com.fenlerel.sbc.presentation.contact.view.adapter.ContactsRecyclerAdapter;
import br.com.fenlerel.sbc.presentation.global.view.dialog.CardClassificationFilterDialog;
import br.com.fenlerel.sbc.presentation.global.view.listener.AdapterAwareFragment;
import br.com.fenlerel.sbc.presentation.home.view.HomeActivity;
import br.com.fenlerel.sbc.presentation.home.view.adapter.HomeViewPagerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;

public class ContactsFragment extends BaseFragment<ContactsPresenter> implements ContactsView,
        SwipeRefreshLayout.OnRefreshListener,
        AdapterAwareFragment<HomeActivity>,
        HomeActivity.RefreshListener,
        HomeActivity.HeaderListener {

    @BindView(R.id.contacts_recycler_view)
    protected RecyclerView mContactsRecyclerView;
    @BindView(R.id.contacts_swipe_refresh)
    protected SwipeRefreshLayout mSwipeRefreshView;
    @BindView(R.id.empty_container)
    protected LinearLayout mEmptyContainer;
    @BindView(R.id.error_container)
    protected LinearLayout mErrorContainer;
    @BindView(R.id.home_loading_container)
    protected LinearLayout mLoadingContainer;
    /**
     * Created in onActivityCreated. setupTutorial reads whether it is empty to choose which
     * tutorial to show.
     */
    protected ContactsRecyclerAdapter mContactsRecyclerAdapter;

    /**
     * At most one of these is shown at a time. Each is set to null by its own click handler when
     * the user dismisses it.
     */
    private ShowcaseView mTutorialHomeEmpty;
    private ShowcaseView mTutorialHomeItem;

    /**
     * Classification filter flags: one each for types A, B and C, plus mNoType for INVALID. All
     * start true, which means no filtering. Each successful load resets them to true, and the
     * filter dialog is preset from them and replaces them on confirm.
     */
    private boolean mTypeASelected = true;
    private boolean mTypeBSelected = true;
    private boolean mTypeCSelected = true;
    private boolean mNoType = true;
    /**
     * Full list from the last successful load. mFilteredContacts is either a subset of it or the
     * same list object when no filter is active, and it is the list that search runs over.
     */
    private List<SimpleUser> mContacts = new ArrayList<>();
    private List<SimpleUser> mFilteredContacts = new ArrayList<>();

    private CardClassificationFilterDialog mDialog;

    /**
     * Last search text. It is kept so onResume can re-run the search instead of refetching, and it
     * is set to empty when search closes.
     */
    private String mSearchQuery;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_contacts;
    }

    @Override
    protected void tagScreenForAnalytics() {

    }

    @NonNull
    @Override
    protected ContactsPresenter createPresenter(@NonNull Context context) {
        return new ContactsPresenter(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter must exist before onResume triggers a fetch, because the success callback
        // writes rows into it.
        setupContactsRecyclerView();
        mSwipeRefreshView.setOnRefreshListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // With an active query the grid is rebuilt from the cached filtered list rather than
        // fetched again, so the visible search result survives a return to this screen.
        if (mSearchQuery != null && !mSearchQuery.isEmpty()) {
            searchContacts(mSearchQuery);
        } else {
            mPresenter.fetchContacts(true);
        }
    }

    /**
     * Acts only if the empty-list tutorial is on screen. Marking its flag read stops setupTutorial
     * from showing it again.
     */
    public void dismissFabTutorial() {
        if (mTutorialHomeEmpty != null && mTutorialHomeEmpty.isShowing()) {
            mTutorialHomeEmpty.hide();
            TutorialManager.getInstance().markRead(TutorialManager.KEY_FLAG_TUTORIAL_HOME_CONTACTS_EXCHANGE);
        }
    }

    /**
     * Guards setupTutorial so a second showcase is never stacked over one already visible.
     */
    private boolean isShowingTutorial() {
        return (mTutorialHomeEmpty != null && mTutorialHomeEmpty.isShowing())
                || (mTutorialHomeItem != null && mTutorialHomeItem.isShowing());
    }

    /**
     * Shows at most one tutorial, and each only while its flag is unread. If the grid is empty,
     * the empty-list tutorial points at the fake add button. If the grid has rows, the item
     * tutorial points at the fake item instead.
     */
    private void setupTutorial() {
        final TutorialManager tutorialManager = TutorialManager.getInstance();

        boolean showTutorialEmpty = !tutorialManager.isRead(TutorialManager.KEY_FLAG_TUTORIAL_HOME_CONTACTS_EXCHANGE);
        boolean showTutorialItem = !tutorialManager.isRead(TutorialManager.KEY_FLAG_TUTORIAL_HOME_CONTACTS_ITEM);

        if (showTutorialEmpty && !isShowingTutorial() && mContactsRecyclerAdapter.isEmpty()) {
            mTutorialHomeEmpty = new ShowcaseView.Builder(getActivity())
                    .setTarget(new ViewTarget(R.id.contact_fake_fab, getActivity()))
                    .setContentTitle(R.string.tutorial_home_empty_title)
                    .setContentText(R.string.tutorial_home_empty_message)
                    .setStyle(R.style.ShowcaseTheme)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The null check stops a repeated click from hiding and marking twice.
                            // After the flag is marked read, setupTutorial runs again so the item
                            // tutorial can follow if the grid now has rows.
                            if (mTutorialHomeEmpty != null) {
                                mTutorialHomeEmpty.hide();
                                mTutorialHomeEmpty = null;

                                TutorialManager.getInstance()
                                        .markRead(TutorialManager.KEY_FLAG_TUTORIAL_HOME_CONTACTS_EXCHANGE);

                                setupTutorial();
                            }
                        }
                    })
                    .build();

            // Moves the showcase's dismiss button to the bottom-left corner, with button_margin on
            // every side.
            int margin = (int)getResources().getDimension(R.dimen.button_margin);

            RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lps.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            lps.setMargins(margin, margin, margin, margin);

            mTutorialHomeEmpty.setButtonPosition(lps);
        } else if (showTutorialItem && !isShowingTutorial() && !mContactsRecyclerAdapter.isEmpty()) {
            mTutorialHomeItem = new ShowcaseView.Builder(getActivity())
                    .setTarget(new ViewTarget(R.id.contact_fake_item, getActivity()))
                    .setContentTitle(R.string.tutorial_home_item_title)
                    .setContentText(R.string.tutorial_home_item_message)
                    .setStyle(R.style.ShowcaseTheme)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mTutorialHomeItem != null) {
                                mTutorialHomeItem.hide();
                                mTutorialHomeItem = null;

                                TutorialManager.getInstance()
                                        .markRead(TutorialManager.KEY_FLAG_TUTORIAL_HOME_CONTACTS_ITEM);

                                setupTutorial();
                            }
                        }
                    })
                    .build();
        }
    }

    private void setupContactsRecyclerView() {
        mContactsRecyclerAdapter = new ContactsRecyclerAdapter();
        mContactsRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mContactsRecyclerView.setAdapter(mContactsRecyclerAdapter);

        mContactsRecyclerAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(@NonNull View view, @NonNull Object item) {
                // Opening any contact counts as having seen the item tutorial, so that tutorial
                // will not be shown afterwards.
                TutorialManager.getInstance().markRead(TutorialManager.KEY_FLAG_TUTORIAL_HOME_CONTACTS_ITEM);

                SimpleUser user = (SimpleUser)item;
                // The details screen receives the user's id, name and picture through these string
                // keys.
                Intent intent = new Intent(getActivity(), ContactDetailsActivity.class);
                intent.putExtra("KEY_USER_ID", user.getUserId());
                intent.putExtra("KEY_USER_NAME", user.getUserName());
                intent.putExtra("KEY_USER_IMAGE", user.getUserPicture());

                startActivity(intent);
            }
        });
    }

    /**
     * Matches only contacts the presenter reports as local, and draws them from mFilteredContacts
     * so the classification filter still applies. Both sides are lowercased, NFD-decomposed and
     * stripped of combining marks. For example, the query "jose" matches the name "José", because
     * é decomposes into e plus an accent mark that is then removed. An empty query matches every
     * local user.
     */
    private void searchContacts(@NonNull String query) {

        query = Normalizer.normalize(query.toLowerCase(), Normalizer.Form.NFD);
        query = query.replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
        List<SimpleUser> contacts = new ArrayList<>();

        for (SimpleUser user : mFilteredContacts) {
            if (mPresenter.isUserLocal(user.getUserId())) {
                String userString = Normalizer.normalize(user.getUserName().toLowerCase(), Normalizer.Form.NFD);
                userString = userString.replaceAll("\\p{InCombiningDiacriticalMarks}+", "");

                // A name match is checked first. The card checks below stop at the first matching
                // card, so a user is added at most once.
                if (userString.contains(query)) {
                    contacts.add(user);
                } else {
                    List<Card> cards = user.getCards();
                    if (cards != null && !cards.isEmpty()) {
                        for (Card card : cards) {
                            String cardName = Normalizer.normalize(card.getName().toLowerCase(), Normalizer.Form.NFD);
                            cardName = cardName.replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
                            String cardSpeciality = card.getSpeciality();

                            // Speciality is optional. When it is absent or empty, only the card
                            // name is compared; when present, speciality is tested before name.
                            if (cardSpeciality != null && !cardSpeciality.isEmpty()) {
                                cardSpeciality = Normalizer.normalize(cardSpeciality.toLowerCase(), Normalizer.Form.NFD);
                                cardSpeciality = cardSpeciality.replaceAll("\\p{InCombiningDiacriticalMarks}+", "");

                                if (cardSpeciality.contains(query)) {
                                    contacts.add(user);
                                    break;
                                } else if (cardName.contains(query)) {
                                    contacts.add(user);
                                    break;
                                }
                            } else if (cardName.contains(query)) {
                                contacts.add(user);
                                break;
                            }
                        }
                    }
                }
            }
        }

        // The result replaces the adapter's rows, and the header count follows the result's size.
        showSearchContacts(contacts);
    }

    @Override
    public void showEmptyContactList() {
        FragmentActivity activity = getActivity();

        if (activity instanceof HomeActivity) {
            ((HomeActivity) activity).showHeader(
                    false, HomeViewPagerAdapter.FragmentType.CONTACTS_FRAGMENT.getValue()
            );
        }

        hideContainers();
        mEmptyContainer.setVisibility(View.VISIBLE);

        setupTutorial();
    }

    @Override
    public void showError() {
        FragmentActivity activity = getActivity();

        if (activity instanceof HomeActivity) {
            ((HomeActivity) activity).showHeader(
                    false, HomeViewPagerAdapter.FragmentType.CONTACTS_FRAGMENT.getValue()
            );
        }

        hideContainers();
        mErrorContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoadingContainer() {
        hideContainers();
        mLoadingContainer.setVisibility(View.VISIBLE);
        // Stops the pull-to-refresh spinner so that only the loading container shows progress. The
        // swipe view itself has just been hidden by hideContainers.
        mSwipeRefreshView.setRefreshing(false);
    }

    @Override
    public void showContactListSuccess(@NonNull List<SimpleUser> contacts) {
        // Both fields now point to the same list and all flags reset to true, so a new load clears
        // any earlier classification filter.
        mContacts = contacts;
        mFilteredContacts = mContacts;
        mTypeASelected = mTypeBSelected = mTypeCSelected = mNoType = true;

        FragmentActivity activity = getActivity();

        // The grid, header text and filter button are updated only when the host is HomeActivity.
        // In any other host, the lists and flags are stored but nothing is shown.
        if (activity instanceof HomeActivity) {
            HomeActivity homeActivity = (HomeActivity) getActivity();

            homeActivity.showHeader(true, HomeViewPagerAdapter.FragmentType.CONTACTS_FRAGMENT.getValue());
            hideContainers();
            mContactsRecyclerAdapter.setData(contacts);
            mContactsRecyclerView.setVisibility(View.VISIBLE);
            mSwipeRefreshView.setVisibility(View.VISIBLE);

            // The plural string is chosen by the count and formatted with it. For example, 1
            // selects the singular form and 5 selects the plural form with 5 in the text.
            homeActivity.setupHeaderText(
                    getResources().getQuantityString(R.plurals.home_loading_friends_found,
                            contacts.size(),
                            contacts.size()
                    ),
                    HomeViewPagerAdapter.FragmentType.CONTACTS_FRAGMENT.getValue()
            );
            homeActivity.showHeaderFilter(
                    true, HomeViewPagerAdapter.FragmentType.CONTACTS_FRAGMENT.getValue()
            );

            setupTutorial();
        }
    }

    /**
     * Shows the given subset in the grid and updates the header count. It leaves mContacts,
     * mFilteredContacts, the filter flags and the header's visibility unchanged.
     */
    private void showSearchContacts(@NonNull List<SimpleUser> contacts) {

        if (getActivity() instanceof HomeActivity) {
            HomeActivity homeActivity = (HomeActivity) getActivity();

            hideContainers();
            mContactsRecyclerView.setVisibility(View.VISIBLE);
            mSwipeRefreshView.setVisibility(View.VISIBLE);
            mContactsRecyclerAdapter.setData(contacts);
            homeActivity.setupHeaderText(
                    getResources().getQuantityString(R.plurals.home_loading_friends_found,
                            contacts.size(),
                            contacts.size()
                    ),
                    HomeViewPagerAdapter.FragmentType.CONTACTS_FRAGMENT.getValue()
            );
        }
    }

    @OnClick(R.id.home_invite_button)
    protected void onInviteButton() {
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).openFabMenu(true);
        }
    }

    @OnClick(R.id.home_update_button)
    protected void onUpdateButton() {
        // Fetches with false, whereas onResume passes true. The header buttons are hidden and the
        // FAB menu is shown, and the grid stays in place until the presenter reports back.
        if (getActivity() instanceof HomeActivity) {
            HomeActivity activity = (HomeActivity) getActivity();
            activity.showHeaderButtons(false);
            mPresenter.fetchContacts(false);
            activity.showFabMenu(true);
        }
    }

    @Override
    public void onAddAllButtonClick() {

    }

    @Override
    public void onCloseButtonClick() {

    }

    @Override
    public void onRefresh() {
        // Unlike the update button, this swaps the grid for the loading container before the fetch
        // starts.
        if (getActivity() instanceof HomeActivity) {
            HomeActivity activity = (HomeActivity) getActivity();

            showLoadingContainer();
            mPresenter.fetchContacts(false);
            activity.showHeaderButtons(false);
            activity.showFabMenu(true);
        }
    }

    /**
     * Every state method calls this first, so only the views it then reveals stay visible.
     */
    private void hideContainers() {
        mSwipeRefreshView.setVisibility(View.GONE);
        mContactsRecyclerView.setVisibility(View.GONE);
        mEmptyContainer.setVisibility(View.GONE);
        mErrorContainer.setVisibility(View.GONE);
        mLoadingContainer.setVisibility(View.GONE);
    }

    @Override
    public void dismissProgressDialog() {
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).dismissProgressDialog();
        }
    }

    @Override
    public void showProgressDialog() {
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).showProgressDialog(R.string.alert_loading);
        }
    }

    @Override
    public void showOfflineError() {
        Toast
                .makeText(
                        getContext(),
                        R.string.contacts_fragment_offline_error,
                        Toast.LENGTH_SHORT
                ).show();
    }

    @Override
    public void showTimeoutError() {
        // Skips the toast when the fragment has no context, such as after it has been detached.
        if (getContext() != null) {
            Toast
                    .makeText(
                            getContext(),
                            R.string.contacts_fragment_timeout_error,
                            Toast.LENGTH_SHORT
                    ).show();
        }
    }

    @Override
    public void onAdapterChangedToThisFragment(@NonNull HomeActivity activity) {
        activity.setSearchListener(new OnSearchListener());

        if (!mContacts.isEmpty()) {
            if (isAdded()) {
                int contacts;
                // Counts the rows currently in the grid, so the header reflects an active search
                // or filter. It falls back to the full list size when the adapter has not been
                // created yet.
                if (mContactsRecyclerAdapter != null) {
                    contacts = mContactsRecyclerAdapter.getData().size();
                } else {
                    contacts = mContacts.size();
                }

                activity.setupHeaderText(
                        getResources()
                                .getQuantityString(
                                        R.plurals.home_loading_friends_found,
                                        contacts,
                                        contacts
                                ),
                        HomeViewPagerAdapter.FragmentType.CONTACTS_FRAGMENT.getValue()
                );
                activity.showHeaderFilter(
                        true, HomeViewPagerAdapter.FragmentType.CONTACTS_FRAGMENT.getValue()
                );
                activity.showHeader(true, HomeViewPagerAdapter.FragmentType.CONTACTS_FRAGMENT.getValue());
            }
        } else {
            if (mContacts.isEmpty()) {
                if (isAdded()) {
                    // Nothing loaded means this tab shows the empty state and its tutorial.
                    showEmptyContactList();
                }
            } else {
                if (isAdded()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mEmptyContainer.getVisibility() == View.GONE) {
                                showError();
                            }
                        }
                    }, 100);
                }
                activity.showHeader(false, HomeViewPagerAdapter.FragmentType.CONTACTS_FRAGMENT.getValue());
            }
        }
    }

    public HomeActivity.HeaderListener getHeaderListener() {
        return this;
    }

    /**
     * Receives the host's search box events, and shares mSearchQuery and the contact lists with
     * the enclosing fragment.
     */
    private class OnSearchListener implements HomeActivity.SearchListener {

        @Override
        public void onSearchQueryTextChange(@NonNull String searchQuery) {
            // The query is stored before searching so onResume can replay it.
            mSearchQuery = searchQuery;
            searchContacts(searchQuery);
        }

        @Override
        public void onSearchClose() {
            // Closing search with nothing loaded returns to the empty state. Otherwise the query
            // is cleared and the classification-filtered list is shown again.
            if (mContacts.isEmpty()) {
                showEmptyContactList();
            } else {
                mSearchQuery = "";
                showSearchContacts(mFilteredContacts);
            }
        }
    }

    @Override
    public void onFilterClick() {

        mDialog = new CardClassificationFilterDialog(
                getContext(), mTypeASelected, mTypeBSelected, mTypeCSelected, mNoType,
                new CardClassificationFilterDialog.DialogListener() {

                    @Override
                    public void onConfirmClickListener(
                            @NonNull boolean typeASelected, @NonNull boolean typeBSelected,
                            @NonNull boolean typeCSelected, @NonNull boolean noType
                    ) {
                        mTypeASelected = typeASelected;
                        mTypeBSelected = typeBSelected;
                        mTypeCSelected = typeCSelected;
                        mNoType = noType;

                        filter();
                        mDialog.dismiss();
                    }

                    @Override
                    public void onCloseClickListener() {
                        mDialog.dismiss();
                    }
                });

        mDialog.show();
    }

    /**
     * Rebuilds mFilteredContacts from mContacts. When all four flags are true, the full list is
     * used as is. Otherwise each user is judged only by the classification on its first card's
     * exchange, and users with no cards, an empty card list or no exchange are dropped. For
     * example, with A unchecked and the rest checked, a user whose first card is type B is kept
     * and one of type A is removed.
     */
    private void filter() {
        mFilteredContacts = new ArrayList<>();

        if (!mTypeASelected || !mTypeBSelected || !mTypeCSelected || !mNoType) {
            // With a filter active but no contacts loaded, the grid is left as it is.
            if (!mContacts.isEmpty()) {
                for (SimpleUser user : mContacts) {

                    if (user.getCards() != null) {
                        if (!user.getCards().isEmpty()) {
                            Card card = user.getCards().get(0);

                            if (card.getCardExchange() != null) {
                                int cardClassificationType = card.getCardExchange().getClassification();
                                ContactClassificationType type = ContactClassificationType.fromInt(cardClassificationType);

                                // Each case adds the user only if that type's flag is set. The
                                // INVALID case follows mNoType, and any other value is not added.
                                switch (type) {
                                    case A:
                                        if (mTypeASelected) {
                                            mFilteredContacts.add(user);
                                        }
                                        break;
                                    case B:
                                        if (mTypeBSelected) {
                                            mFilteredContacts.add(user);
                                        }
                                        break;
                                    case C:
                                        if (mTypeCSelected) {
                                            mFilteredContacts.add(user);
                                        }
                                        break;
                                    case INVALID:
                                        if (mNoType) {
                                            mFilteredContacts.add(user);
                                        }
                                        break;
                                    default:

                                        break;
                                }
                            }
                        }
                    }
                }

                showSearchContacts(mFilteredContacts);
            }
        } else {
            mFilteredContacts = mContacts;
            showSearchContacts(mFilteredContacts);
        }
    }
}
