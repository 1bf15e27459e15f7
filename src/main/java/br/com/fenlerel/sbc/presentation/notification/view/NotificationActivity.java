/*
 * Screen that lists the user's notifications. It fetches through the presenter on every resume, on
 * swipe-to-refresh and from the update button. Each view callback first hides the list, empty,
 * error and connection containers and then shows exactly one of them. A successful load fills the
 * adapter and at once acknowledges the same list. Tapping a general or event notification opens
 * NotificationDetailActivity with the notification as an extra. Tapping an add-friend notification
 * opens ContactDetailsActivity, but only when the user is found locally.
 */
package br.com.fenlerel.sbc.presentation.notification.view;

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
import br.com.fenlerel.sbc.data.model.SimpleUser;
import br.com.fenlerel.sbc.mechanism.firebase.push.FirebasePushType;
import br.com.fenlerel.sbc.presentation.base.view.BaseActivity;
import br.com.fenlerel.sbc.presentation.contact.view.ContactDetailsActivity;
import br.com.fenlerel.sbc.presentation.notification.presenter.NotificationPresenter;
import br.com.fenlerel.sbc.presentation.notification.view.adapter.NotificationRecyclerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;

public class NotificationActivity extends BaseActivity<NotificationPresenter>
  implements NotificationView, SwipeRefreshLayout.OnRefreshListener {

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

  /**
   * Created in setupRecyclerView from onCreate; fetchNotificationsSuccess uses it, so it must
   * exist before the first fetch result arrives.
   */
  private NotificationRecyclerAdapter mAdapter;

  @NonNull
  @Override
  protected NotificationPresenter createPresenter(@NonNull final Context context) {
    return new NotificationPresenter(this);
  }

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setupToolbar();
    setupRecyclerView();
    mNotificationRefresh.setOnRefreshListener(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    mPresenter.fetchNotifications();
  }

  @Override
  public boolean onOptionsItemSelected(final MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_notification;
  }

  @Override
  protected void tagScreenForAnalytics() {

  }

  protected void setupToolbar() {
    // Without a toolbar view the screen keeps the default action bar, with no title or up button
    // set here.
    if (mToolbar != null) {
      mToolbar.setTitle(R.string.notification_title);
      setSupportActionBar(mToolbar);
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
  }

  private void setupRecyclerView() {
    mAdapter = new NotificationRecyclerAdapter();
    final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    mNotificationList.setLayoutManager(layoutManager);
    mNotificationList.setAdapter(mAdapter);
    // Taps on other types, or on an add-friend notification with a null user id, do nothing.
    mAdapter.setOnItemClickListener(new NotificationRecyclerAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(@NonNull final Notification notification) {
        if (notification.getType() == FirebasePushType.TYPE_GENERAL.getValue()
          || notification.getType() == FirebasePushType.TYPE_EVENT.getValue()){
          startNotificationDetailActivity(notification);
        } else if (notification.getType() == FirebasePushType.TYPE_ADD_FRIEND.getValue()
          && notification.getUserId() != null) {
          startContactDetailActivity(notification.getUserId());
        }
      }
      @Override
      public void onItemAccepted(@NonNull final Notification notification) {
        // Do nothing (we don't need to handle this)
      }
    });
  }

  @Override
  public void fetchNotificationsSuccess(@NonNull List<Notification> notifications) {
    // Stops the swipe spinner before hideContainers runs, which also stops it.
    mNotificationRefresh.setRefreshing(false);
    hideContainers();
    mNotificationRefresh.setVisibility(View.VISIBLE);
    mAdapter.setItems(notifications);
    // Every fetched notification is acknowledged as soon as the list is set, not only the rows the
    // user scrolls to.
    mPresenter.ackNotifications(notifications);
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

  /**
   * Also stops the refresh spinner, so the error and empty states never leave it spinning.
   */
  private void hideContainers(){
    mNotificationRefresh.setRefreshing(false);
    mNotificationRefresh.setVisibility(View.GONE);
    mConnectionState.setVisibility(View.GONE);
    mEmptyState.setVisibility(View.GONE);
    mErrorState.setVisibility(View.GONE);
  }

  @Override
  public void onRefresh() {
    mPresenter.fetchNotifications();
  }

  /**
   * Same fetch as a swipe refresh, triggered by the update button.
   */
  @OnClick(R.id.home_update_button)
  public void onClick() {
    mPresenter.fetchNotifications();
  }

  private void startNotificationDetailActivity(final Notification notification) {
    final Intent intent = new Intent(this, NotificationDetailActivity.class);
    intent.putExtra(NotificationDetailActivity.NOTIFICATION, notification);
    startActivity(intent);
  }

  /**
   * When no local user matches userId, the tap is ignored and no screen opens.
   */
  private void startContactDetailActivity(final @NonNull Integer userId) {
    final SimpleUser mUser = mPresenter.getUserLocal(userId);
    if (mUser != null) {
      final Intent intent = new Intent(this, ContactDetailsActivity.class);
      intent.putExtra("KEY_USER_ID", mUser.getUserId());
      intent.putExtra("KEY_USER_NAME", mUser.getUserName());
      intent.putExtra("KEY_USER_IMAGE", mUser.getUserPicture());
      startActivity(intent);
    }
  }
}
