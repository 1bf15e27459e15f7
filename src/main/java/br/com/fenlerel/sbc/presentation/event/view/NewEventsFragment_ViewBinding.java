/*
 * Butter Knife binding for NewEventsFragment. The constructor finds the list and the empty, error,
 * connection and loading containers by id inside the given root view, stores them in the fragment,
 * and wires the update button to onClick. unbind reverses this: it nulls the fields and detaches
 * the click listener. A missing or mistyped view makes the constructor throw.
 */
package br.com.fenlerel.sbc.presentation.event.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import br.com.fenlerel.sbc.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NewEventsFragment_ViewBinding implements Unbinder {
  private NewEventsFragment target;

  /**
   * Kept so unbind can remove the click listener installed on it.
   */
  private View homeUpdateButton;

  @UiThread
  public NewEventsFragment_ViewBinding(final NewEventsFragment target, View source) {
    this.target = target;

    target.mEventRecyclerView = Utils.findRequiredViewAsType(source, R.id.new_events_list, "field 'mEventRecyclerView'", RecyclerView.class);
    target.mEmptyState = Utils.findRequiredViewAsType(source, R.id.events_empty, "field 'mEmptyState'", LinearLayout.class);
    target.mErrorState = Utils.findRequiredViewAsType(source, R.id.error_container, "field 'mErrorState'", LinearLayout.class);
    target.mConnectionState = Utils.findRequiredViewAsType(source, R.id.error_connection_container, "field 'mConnectionState'", LinearLayout.class);
    target.mLoadingContainer = Utils.findRequiredViewAsType(source, R.id.events_loading_container, "field 'mLoadingContainer'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.home_update_button, "method 'onClick'");
    homeUpdateButton = view;
    // DebouncingOnClickListener ignores repeat taps that arrive before the next frame, so a quick
    // double tap triggers onClick once.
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
    NewEventsFragment target = this.target;
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEventRecyclerView = null;
    target.mEmptyState = null;
    target.mErrorState = null;
    target.mConnectionState = null;
    target.mLoadingContainer = null;

    // Detaching the listener drops the anonymous listener's captured reference to the fragment.
    homeUpdateButton.setOnClickListener(null);
    homeUpdateButton = null;
  }
}
