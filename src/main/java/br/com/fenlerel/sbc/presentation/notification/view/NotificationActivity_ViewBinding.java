/*
 * Connects NotificationActivity's annotated fields to views in its layout and links the update
 * button to the activity's onClick. The one-argument constructor looks up views from the window's
 * decor view, and the two-argument constructor looks them up from the given root. Each lookup
 * through Utils.findRequired* throws if the id is missing or the view has the wrong type. unbind
 * sets every field to null, removes the click listener and can be called only once.
 */
package br.com.fenlerel.sbc.presentation.notification.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import br.com.fenlerel.sbc.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NotificationActivity_ViewBinding implements Unbinder {
  private NotificationActivity target;

  /**
   * Kept so unbind can remove its click listener.
   */
  private View mHomeUpdateButton;

  @UiThread
  public NotificationActivity_ViewBinding(NotificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationActivity_ViewBinding(final NotificationActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mNotificationRefresh = Utils.findRequiredViewAsType(source, R.id.notification_list_refresh, "field 'mNotificationRefresh'", SwipeRefreshLayout.class);
    target.mNotificationList = Utils.findRequiredViewAsType(source, R.id.notification_list, "field 'mNotificationList'", RecyclerView.class);
    target.mEmptyState = Utils.findRequiredViewAsType(source, R.id.notification_list_empty, "field 'mEmptyState'", LinearLayout.class);
    target.mErrorState = Utils.findRequiredViewAsType(source, R.id.error_container, "field 'mErrorState'", LinearLayout.class);
    target.mConnectionState = Utils.findRequiredViewAsType(source, R.id.error_connection_container, "field 'mConnectionState'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.home_update_button, "method 'onClick'");
    mHomeUpdateButton = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a double
    // tap starts a single fetch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mNotificationRefresh = null;
    target.mNotificationList = null;
    target.mEmptyState = null;
    target.mErrorState = null;
    target.mConnectionState = null;

    mHomeUpdateButton.setOnClickListener(null);
    mHomeUpdateButton = null;
  }
}
