/*
 * Shows the user's contacts in a searchable list and hands the tapped contact back to the calling
 * activity as its result. The presenter fetches contacts in onCreate and again in every onResume.
 * Each successful fetch replaces mContactList, which is the base for every search. Typing in the
 * toolbar search view filters that list by a case- and accent-insensitive substring match on the
 * user name, without changing the stored list. Closing the search restores the full list. Tapping
 * a row returns that contact under the "contact" extra and finishes.
 */
package br.com.fenlerel.sbc.presentation.chat.view;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import br.com.fenlerel.sbc.R;
import br.com.fenlerel.sbc.data.model.SimpleUser;
import br.com.fenlerel.sbc.mechanism.Util;
import br.com.fenlerel.sbc.presentation.base.view.BaseActivity;
import br.com.fenlerel.sbc.presentation.base.view.adapter.BaseRecyclerAdapter;
import br.com.fenlerel.sbc.presentation.chat.presenter.ContactsListPresenter;
import br.com.fenlerel.sbc.presentation.chat.view.adapter.ContactListRecyclerAdapter;

import butterknife.BindView;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;

public class ContactExchangeListActivity extends BaseActivity<ContactsListPresenter> implements ContactsExchangeListView {

    /**
     * Extra key for the chosen contact. ExchangeCardsActivity reads the chosen contact back under
     * this same key, so the two keys must stay equal.
     */
    private static final String CONTACT_EXCHANGE = "contact";

    /**
     * Full, unfiltered list from the last fetch. It starts empty, so a search typed before the
     * first fetch finishes shows nothing instead of failing.
     */
    private List<SimpleUser> mContactList;

    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;
    protected ContactListRecyclerAdapter mContactListRecyclerAdapter;
    @BindView(R.id.contact_list)
    protected RecyclerView mContactRecyclerView;

    @BindView(R.id.home_loading_container)
    protected LinearLayout mLoadingContainer;

    private SearchView mSearchViewAction;

    public ContactExchangeListActivity() {
        mContactList = new ArrayList<>();
    }

    @Override
    @NonNull
    protected ContactsListPresenter createPresenter(@NonNull Context context) {
        return new ContactsListPresenter(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupToolbar();
        setupContactsRecyclerView();

        mPresenter.fetchContacts();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches each time the screen returns to the foreground, so the list reflects contacts
        // changed while it was hidden.
        mPresenter.fetchContacts();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Hides any keyboard the search field opened before the screen closes.
                Util.hideKey(getCurrentFocus(), this);
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void setupToolbar() {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        // Reuses the home screen's menu but hides the notifications entry, which has no use on
        // this screen.
        menu.findItem(R.id.action_notifications).setVisible(false);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        mSearchViewAction = (SearchView) MenuItemCompat.getActionView(searchItem);
        mSearchViewAction.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        mSearchViewAction.setQueryHint(getString(R.string.home_action_search_contact));
        mSearchViewAction.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                searchContacts(newText);
                // Filtering runs on every keystroke. Returning false leaves the SearchView free to
                // apply its default handling as well.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning true consumes the submit, so pressing enter does nothing more. The
                // results were already updated while typing.
                return true;
            }
        });
        mSearchViewAction.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Search results replace only the adapter data, so redisplaying mContactList
                // brings back every contact.
                showContactsListSuccess(mContactList);
                return false;
            }
        });

        // Reaches the SearchView's inner text field through the support library's id to restyle
        // its background and text colours.
        EditText searchPlate = (EditText) mSearchViewAction.findViewById(R.id.search_src_text);
        searchPlate.setBackgroundResource(R.drawable.img_search_background);
        searchPlate.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.search_text));
        searchPlate.setHintTextColor(ContextCompat.getColor(getApplicationContext(), R.color.search_hint));

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void tagScreenForAnalytics() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_contact_exchange_list;
    }

    @Override
    public void showLoadingContainer() {
        mLoadingContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError() {

    }

    @Override
    public void showFetchContactsEmpty() {

    }

    private void setupContactsRecyclerView() {
        mContactListRecyclerAdapter = new ContactListRecyclerAdapter();
        mContactRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mContactRecyclerView.setAdapter(mContactListRecyclerAdapter);
        mContactListRecyclerAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(@NonNull View view, @NonNull Object data) {
                SimpleUser user = (SimpleUser) data;
                returnUserContact(user);
            }
        });
    }

    private void returnUserContact(SimpleUser simpleUser) {
        Intent intent = new Intent();
        intent.putExtra(CONTACT_EXCHANGE, simpleUser);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void showContactsListSuccess(@NonNull List<SimpleUser> contactList) {
        mLoadingContainer.setVisibility(View.GONE);

        // The list stored here becomes the base for later searches. The adapter also gets the full
        // list, so a refetch from onResume drops any filter that is showing.
        mContactList = contactList;
        mContactListRecyclerAdapter.setData(contactList);
        mContactRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike showContactsListSuccess, this leaves mContactList untouched, so each new query
     * filters the full list again.
     */
    public void showChatListSearchSuccess(@NonNull List<SimpleUser> contactList) {
        mContactListRecyclerAdapter.setData(contactList);
        mContactRecyclerView.setVisibility(View.VISIBLE);
    }

    public void searchContacts(@NonNull String searchText) {
        // Lower-cases the text, decomposes it with NFD and strips every non-ASCII code point,
        // which removes accent marks. "José" becomes "jose", so typing "jo" matches it. Letters
        // with no ASCII form are dropped entirely. An empty query becomes "", which every name
        // contains, so all contacts show.
        String simpleSearchText = Normalizer.normalize(searchText.toLowerCase(), Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "");
        List<SimpleUser> simpleUserList = new ArrayList<>();
        for (SimpleUser simpleUser : mContactList) {
            // Names get the same normalisation as the query, so both sides are compared in the
            // same accent-free, lower-case form.
            String simpleUserName = Normalizer.normalize(simpleUser.getUserName().toLowerCase(), Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "");
            if (simpleUserName.contains(simpleSearchText))
                simpleUserList.add(simpleUser);
        }

        showChatListSearchSuccess(simpleUserList);
    }
}
