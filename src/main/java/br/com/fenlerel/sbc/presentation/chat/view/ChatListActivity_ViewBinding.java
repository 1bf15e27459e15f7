/*
 * Looks up the chat list screen's toolbar, swipe-refresh layout, recycler view and four state
 * containers under a root view and assigns them to the activity's fields. It also routes clicks on
 * the update button to onRefreshClick. The one-argument constructor uses the window's decor view
 * as that root. A missing id or a view of the wrong type throws while binding. unbind clears every
 * field it set and detaches the click listener, and it may run only once.
 */
package br.com.fenlerel.sbc.presentation.chat.view;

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

public class ChatListActivity_ViewBinding implements Unbinder {
  private ChatListActivity target;

  /**
   * Kept here because the activity has no field for the update button, and unbind still needs the
   * view to remove its listener.
   */
  private View homeUpdateButtonView;

  @UiThread
  public ChatListActivity_ViewBinding(ChatListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatListActivity_ViewBinding(final ChatListActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mSwipeRefreshView = Utils.findRequiredViewAsType(source, R.id.chat_list_swipe_refresh, "field 'mSwipeRefreshView'", SwipeRefreshLayout.class);
    target.mChatRecyclerView = Utils.findRequiredViewAsType(source, R.id.chat_list, "field 'mChatRecyclerView'", RecyclerView.class);
    target.mEmptyContainer = Utils.findRequiredViewAsType(source, R.id.empty_container, "field 'mEmptyContainer'", LinearLayout.class);
    target.mErrorContainer = Utils.findRequiredViewAsType(source, R.id.error_container, "field 'mErrorContainer'", LinearLayout.class);
    target.mLoadingContainer = Utils.findRequiredViewAsType(source, R.id.chat_loading_container, "field 'mLoadingContainer'", LinearLayout.class);
    target.mErrorConnectionContainer = Utils.findRequiredViewAsType(source, R.id.error_connection_container, "field 'mErrorConnectionContainer'", LinearLayout.class);
    // The description names the method this view serves, so a missing id fails with a message
    // pointing at onRefreshClick.
    view = Utils.findRequiredView(source, R.id.home_update_button, "method 'onRefreshClick'");
    homeUpdateButtonView = view;
    // The debouncing listener ignores a second tap that arrives before the first has been handled,
    // so a quick double tap triggers one refresh.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRefreshClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Target is copied to a local and the field is cleared first, so a second unbind throws
    // instead of silently clearing a released activity.
    ChatListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mSwipeRefreshView = null;
    target.mChatRecyclerView = null;
    target.mEmptyContainer = null;
    target.mErrorContainer = null;
    target.mLoadingContainer = null;
    target.mErrorConnectionContainer = null;

    homeUpdateButtonView.setOnClickListener(null);
    homeUpdateButtonView = null;
  }
}
