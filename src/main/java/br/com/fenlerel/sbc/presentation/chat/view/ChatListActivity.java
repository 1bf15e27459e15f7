/*
 * Shows the list of chats: on create, on every resume, on swipe-to-refresh and on the retry button
 * it asks the presenter to fetch chats, and the presenter answers through the view methods that
 * switch between the loading, empty, error, connection-error and list containers. The last full
 * list is kept in mChatList so the search box can filter it locally by name or company, ignoring
 * case and accents, and closing search puts the full list back. Tapping a chat opens ChatActivity
 * with the chat's user data and hash as intent extras.
 */
package br.com.fenlerel.sbc.presentation.chat.view;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import br.com.fenlerel.sbc.R;
import br.com.fenlerel.sbc.mechanism.Util;
import br.com.fenlerel.sbc.mechanism.firebase.database.Chat;
import br.com.fenlerel.sbc.presentation.base.view.BaseActivity;
import br.com.fenlerel.sbc.presentation.base.view.adapter.BaseRecyclerAdapter;
import br.com.fenlerel.sbc.presentation.chat.presenter.ChatListPresenter;
import br.com.fenlerel.sbc.presentation.chat.view.adapter.ChatListRecyclerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;

public class ChatListActivity extends BaseActivity<ChatListPresenter>
        implements ChatListView,
        SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;
    @BindView(R.id.chat_list_swipe_refresh)
    protected SwipeRefreshLayout mSwipeRefreshView;
    @BindView(R.id.chat_list)
    protected RecyclerView mChatRecyclerView;
    @BindView(R.id.empty_container)
    protected LinearLayout mEmptyContainer;
    @BindView(R.id.chat_loading_container)
    protected LinearLayout mLoadingContainer;
    @BindView(R.id.error_container)
    protected LinearLayout mErrorContainer;
    @BindView(R.id.error_connection_container)
    protected LinearLayout mErrorConnectionContainer;

    private SearchView mSearchViewAction;
    //Contact list adapter
    protected ChatListRecyclerAdapter mChatListRecyclerAdapter;
    //Contact list data
    private List<Chat> mChatList = new ArrayList<>();

    @NonNull
    @Override
    protected ChatListPresenter createPresenter(@NonNull final Context context) {
        return new ChatListPresenter(this);
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar();
        setupChatRecyclerView();
        mSwipeRefreshView.setOnRefreshListener(this);
        // onResume, which follows onCreate, calls the same fetch again.
        mPresenter.fetchContacts(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        //atualiza a lista quando acessado
        mPresenter.fetchContacts(this);
    }

    @Override
    public void onRefresh() {
        mPresenter.fetchContacts(this);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            Util.hideKey(getCurrentFocus(), this);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setupToolbar() {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_chat, menu);
        final SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        final MenuItem searchViewMenuItem = menu.findItem(R.id.action_search);
        mSearchViewAction = (SearchView) searchViewMenuItem.getActionView();
        mSearchViewAction.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        mSearchViewAction.setQueryHint(getString(R.string.home_action_search_contact));
        mSearchViewAction.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(final String query) {
                // Submit is consumed and does nothing, since filtering already runs on each
                // keystroke.
                return true;
            }

            @Override
            public boolean onQueryTextChange(final String newText) {
                // Filters on every change; returning false leaves the SearchView's own handling in
                // place.
                searchChats(newText);
                return false;
            }
        });

        mSearchViewAction.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Closing search shows the unfiltered list again, or the empty state when there is
                // no cached chat.
                if (mChatList.isEmpty()) {
                    showFetchContactsEmptyState();
                } else {
                    showChatListSuccess(mChatList);
                }
                return false;
            }
        });

        // Restyles the SearchView's inner text field, found by its search_src_text id, with the
        // app's background and colours.
        final EditText searchEditText = (EditText) mSearchViewAction.findViewById(R.id.search_src_text);
        searchEditText.setBackgroundResource(R.drawable.img_search_background);
        searchEditText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.search_text));
        searchEditText.setHintTextColor(ContextCompat.getColor(getApplicationContext(), R.color.search_hint));

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The loading, empty, error and list states call this first and then show only what they need;
     * the swipe layout is hidden too.
     */
    private void hideContainers() {
        mSwipeRefreshView.setVisibility(View.GONE);
        mChatRecyclerView.setVisibility(View.GONE);
        mEmptyContainer.setVisibility(View.GONE);
        mLoadingContainer.setVisibility(View.GONE);
        mErrorContainer.setVisibility(View.GONE);
        mErrorConnectionContainer.setVisibility(View.GONE);
    }

    @Override
    public void showLoadingContainer() {
        hideContainers();
        mLoadingContainer.setVisibility(View.VISIBLE);
        // Stops any swipe spinner, since the loading container replaces it.
        mSwipeRefreshView.setRefreshing(false);
    }

    @Override
    public void showFetchContactsEmptyState() {
        hideContainers();
        // Dropping the cached list keeps later searches and the search close handler from showing
        // old chats.
        mChatList = new ArrayList<>();
        mEmptyContainer.setVisibility(View.VISIBLE);
        mSwipeRefreshView.setVisibility(View.VISIBLE);
        mSwipeRefreshView.setRefreshing(false);
    }

    @Override
    public void showError() {
        hideContainers();
        mErrorContainer.setVisibility(View.VISIBLE);
        mSwipeRefreshView.setVisibility(View.VISIBLE);
        mSwipeRefreshView.setRefreshing(false);
    }

    @Override
    public void showConnectionError() {
        hideContainers();
        mErrorConnectionContainer.setVisibility(View.VISIBLE);
        mSwipeRefreshView.setVisibility(View.VISIBLE);
        mSwipeRefreshView.setRefreshing(false);
    }

    @OnClick(R.id.refresh_button)
    protected void onRefreshClick() {
        // The retry button leaves every container hidden until the presenter calls one of the show
        // methods.
        hideContainers();
        mPresenter.fetchContacts(this);
    }

    private void setupChatRecyclerView() {
        mChatListRecyclerAdapter = new ChatListRecyclerAdapter();
        mChatRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mChatRecyclerView.setAdapter(mChatListRecyclerAdapter);
        mChatListRecyclerAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(@NonNull final View view, @NonNull final Object object) {
                showUserChat((Chat) object);
            }
        });
    }

    private void itemClicked(final Chat contact) {
        Toast.makeText(this, contact.getUserName(), Toast.LENGTH_SHORT).show();
    }

    private void showUserChat(@NonNull final Chat chat) {
        final Intent intent = new Intent(this, ChatActivity.class);
        // These keys must match the ones ChatActivity.extractExtra reads; a blank user id or name
        // there makes the chat screen finish.
        intent.putExtra("chatUserId", chat.getUserId());
        intent.putExtra("chatUserPhoto", chat.getUserPicture());
        intent.putExtra("chatUserName", chat.getUserName());
        intent.putExtra("chatUserCompany", chat.getUserCompany());
        intent.putExtra("hashCodeChat", chat.getHashCodeChat());
        startActivity(intent);
    }

    @Override
    public void showChatListSuccess(@NonNull final List<Chat> localChatList) {
        // The new list becomes the search source, and the adapter shows it in full.
        mChatList = localChatList;
        hideContainers();
        mChatListRecyclerAdapter.setData(localChatList);
        mChatRecyclerView.setVisibility(View.VISIBLE);
        mSwipeRefreshView.setVisibility(View.VISIBLE);
        mSwipeRefreshView.setRefreshing(false);
    }

    /**
     * Unlike showChatListSuccess, it neither hides the other containers nor replaces mChatList, so
     * a query of "" matches every chat and shows the full list again.
     */
    public void showChatListSearchSuccess(@NonNull List<Chat> localChatList) {
        mChatListRecyclerAdapter.setData(localChatList);
        mChatRecyclerView.setVisibility(View.VISIBLE);
        mSwipeRefreshView.setVisibility(View.VISIBLE);
        mSwipeRefreshView.setRefreshing(false);
    }

    public void searchChats(@NonNull final String query) {
        final Normalizer.Form nfdNormalizedForm = Normalizer.Form.NFD;
        final String pattern = "\\p{InCombiningDiacriticalMarks}+";
        // Lowercasing and then NFD splits accented letters into a base letter plus combining
        // marks, which the pattern removes: "Café" becomes "cafe", so the query "cafe" matches it.
        final String textNormalized = Normalizer.normalize(query.toLowerCase(), nfdNormalizedForm).replaceAll(pattern, "");
        final List<Chat> filteredList = new ArrayList<>();
        for (final Chat chat : mChatList) {
            final String userName = chat.getUserName();
            final String companyName = chat.getUserCompany();
            final String companyNameNormalized = Normalizer.normalize(companyName.toLowerCase(), nfdNormalizedForm).replaceAll(pattern, "");
            final String contactNameNormalized = Normalizer.normalize(userName.toLowerCase(), nfdNormalizedForm).replaceAll(pattern, "");
            // A chat is kept when either its normalized name or its normalized company contains
            // the normalized query.
            if (contactNameNormalized.contains(textNormalized) || companyNameNormalized.contains(textNormalized)) {
                filteredList.add(chat);
            }
        }
        showChatListSearchSuccess(filteredList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_list;
    }

    @Override
    protected void tagScreenForAnalytics() {
    }
}
