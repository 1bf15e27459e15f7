/*
 * Connects a NewsWallActivity to its layout. Six views are looked up by id into the activity's
 * fields, and the update button gets a debounced listener that calls the activity's no-argument
 * onClick. unbind clears those fields and the listener once; calling it again throws.
 */
package br.com.fenlerel.sbc.presentation.news_wall.view;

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

public class NewsWallActivity_ViewBinding implements Unbinder {
  private NewsWallActivity target;

  private View view7f0900f9;

  @UiThread
  public NewsWallActivity_ViewBinding(NewsWallActivity target) {
    // The decor view spans the whole window, so every id in the content layout is reachable from
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsWallActivity_ViewBinding(final NewsWallActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes the lookup throw, so the layout must contain
    // all six views.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mNotificationRefresh = Utils.findRequiredViewAsType(source, R.id.notification_list_refresh, "field 'mNotificationRefresh'", SwipeRefreshLayout.class);
    target.mNotificationList = Utils.findRequiredViewAsType(source, R.id.notification_list, "field 'mNotificationList'", RecyclerView.class);
    target.mEmptyState = Utils.findRequiredViewAsType(source, R.id.notification_list_empty, "field 'mEmptyState'", LinearLayout.class);
    target.mErrorState = Utils.findRequiredViewAsType(source, R.id.error_container, "field 'mErrorState'", LinearLayout.class);
    target.mConnectionState = Utils.findRequiredViewAsType(source, R.id.error_connection_container, "field 'mConnectionState'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.home_update_button, "method 'onClick'");
    view7f0900f9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped because the activity's handler takes no argument.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsWallActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mNotificationRefresh = null;
    target.mNotificationList = null;
    target.mEmptyState = null;
    target.mErrorState = null;
    target.mConnectionState = null;

    // Clearing the listener releases the link from the button back to the activity.
    view7f0900f9.setOnClickListener(null);
    view7f0900f9 = null;
  }
}
