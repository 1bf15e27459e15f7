/*
 * Shows the news wall, a refreshable list of notifications driven by NewsWallPresenter. onCreate
 * sets up the toolbar, the recycler view and the pull-to-refresh listener. onResume, a
 * pull-to-refresh and the update button each ask the presenter to fetch again. The presenter
 * answers through the NotificationView callbacks, each of which first hides every state container
 * and then shows exactly one: the list, the empty state, the generic error or the connection
 * error. Tapping a wall or general item opens NotificationDetailActivity with that notification.
 */
package br.com.fenlerel.sbc.presentation.news_wall.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import br.com.fenlerel.sbc.R;
import br.com.fenlerel.sbc.data.model.Notification;
import br.com.fenlerel.sbc.mechanism.firebase.push.FirebasePushType;
import br.com.fenlerel.sbc.presentation.base.view.BaseActivity;
import br.com.fenlerel.sbc.presentation.news_wall.presenter.NewsWallPresenter;
import br.com.fenlerel.sbc.presentation.news_wall.view.adapter.NewsWallRecyclerAdapter;
import br.com.fenlerel.sbc.presentation.notification.view.NotificationDetailActivity;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;

public class NewsWallActivity extends BaseActivity<NewsWallPresenter> implements NotificationView, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;
    @BindView(R.id.notification_list_refresh)
    protected SwipeRefreshLayout mNotificationRefresh;
    @BindView(R.id.notification_list)
    protected RecyclerView mNotificationList;
    @BindView(R.id.notification_list_empty)
    protected LinearLayout mEmptyState;
    @BindView(R.id.error_container)
    protected LinearLayout mErrorState;
    @BindView(R.id.error_connection_container)
    protected LinearLayout mConnectionState;

    private NewsWallRecyclerAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_newswall;
    }

    @Override
    protected void tagScreenForAnalytics() {
    }

    @Override
    @NonNull
    protected NewsWallPresenter createPresenter(@NonNull Context context) {
        return new NewsWallPresenter(this);
    }

    //<editor-fold desc="Activity Lifecycle methods">

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These calls use bound views, so binding has to have happened by this point; calling them
        // earlier would hit null fields.
        setupToolbar();
        setupRecyclerView();
        mNotificationRefresh.setOnRefreshListener(this);
    }

    @Override
    public void onResume(){
        super.onResume();
        // Reloads notifications every time the user comes back to this screen
        mPresenter.fetchNotifications();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            // The toolbar's up arrow simply closes this screen rather than navigating to a parent.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //</editor-fold>

    //<editor-fold desc="View methods">

    protected void setupToolbar(){
        if(this.mToolbar != null){
            this.mToolbar.setTitle(R.string.newswall_title);
            setSupportActionBar(mToolbar);
            // setSupportActionBar was just given a non-null toolbar, which is what lets the up
            // arrow be enabled on it here.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void setupRecyclerView(){
        mAdapter = new NewsWallRecyclerAdapter();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mNotificationList.setLayoutManager(mLayoutManager);
        mNotificationList.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new NewsWallRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull Notification mNotification) {
                // Other notification types are ignored on tap: an item of type TYPE_WALL or
                // TYPE_GENERAL opens the detail screen, while any other type does nothing.
                if ((mNotification.getType() == FirebasePushType.TYPE_WALL.getValue())
                || (mNotification.getType() == FirebasePushType.TYPE_GENERAL.getValue())){
                    startNotificationDetailActivity(mNotification);
                }
            }

            @Override
            public void onItemAccepted(@NonNull Notification notification) {
                // do nothing
            }
        });
    }

    //</editor-fold>

    //<editor-fold desc="NotificationView methods">

    @Override
    public void fetchNotificationsSuccess(@NonNull List<Notification> notificationList) {
        mNotificationRefresh.setRefreshing(false);

        hideContainers();
        mNotificationRefresh.setVisibility(View.VISIBLE);

        mAdapter.setItems(notificationList);
    }

    @Override
    public void fetchNotificationsError() {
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

    private void hideContainers(){
        // Stopping the spinner here covers every outcome, so a pull-to-refresh never stays
        // spinning after an error or an empty result.
        mNotificationRefresh.setRefreshing(false);
        // Hiding the swipe layout in the error and empty states also removes pull-to-refresh
        // there; onClick, bound to home_update_button, is then the path to fetch again.
        mNotificationRefresh.setVisibility(View.GONE);
        mConnectionState.setVisibility(View.GONE);
        mEmptyState.setVisibility(View.GONE);
        mErrorState.setVisibility(View.GONE);
    }

    @OnClick(R.id.home_update_button)
    public void onClick(){
        mPresenter.fetchNotifications();
    }

    //</editor-fold>

    //<editor-fold desc="SwipeRefreshLayout.OnRefreshListener methods">

    @Override
    public void onRefresh() {
        mPresenter.fetchNotifications();
    }

    //</editor-fold>

    //<editor-fold desc="Utils">

    private void startNotificationDetailActivity(Notification mNotification){
        // The detail target is NotificationDetailActivity, and the notification travels under that
        // class's NOTIFICATION key, so the model must be passable as an intent extra.
        Intent intent = new Intent(NewsWallActivity.this, NotificationDetailActivity.class);
        intent.putExtra(NotificationDetailActivity.NOTIFICATION, mNotification);
        startActivity(intent);
    }

    //</editor-fold>
}
