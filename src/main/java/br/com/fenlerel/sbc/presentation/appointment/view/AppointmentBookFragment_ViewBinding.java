/*
 * Connects AppointmentBookFragment's view fields and its sync-button click handler to views found
 * under a given root view. The constructor looks up each view by id, checks its type and assigns
 * it to the fragment's field. The sync button gets a click listener that calls the fragment's
 * onClick. unbind reverses all of this, and it may run only once per binding.
 */
package br.com.fenlerel.sbc.presentation.appointment.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import br.com.fenlerel.sbc.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AppointmentBookFragment_ViewBinding implements Unbinder {
  private AppointmentBookFragment target;

  /**
   * Keeps the sync button so unbind can remove its click listener.
   */
  private View view2131296841;

  @UiThread public AppointmentBookFragment_ViewBinding(final AppointmentBookFragment target,
      View source) {
    this.target = target;

    View view;
    target.mAppointmentsBookList =
        Utils.findRequiredViewAsType(source, R.id.appointment_book_list, "field 'mAppointmentsBookList'",
            RecyclerView.class);
    target.mAppointmentBookSwipeRefreshView =
        Utils.findRequiredViewAsType(source, R.id.appointment_book_swipe_refresh,
            "field 'mAppointmentBookSwipeRefreshView'", SwipeRefreshLayout.class);
    target.mAppointmentBookSwipeRefreshEmptyStateView = Utils.findRequiredViewAsType(source,
        R.id.appointment_book_swipe_refresh_empty_state, "field 'mAppointmentBookSwipeRefreshEmptyStateView'",
        SwipeRefreshLayout.class);
    target.mEmptyContainer =
        Utils.findRequiredViewAsType(source, R.id.empty_container, "field 'mEmptyContainer'",
            LinearLayout.class);
    target.mErrorContainer =
        Utils.findRequiredViewAsType(source, R.id.error_container, "field 'mErrorContainer'",
            LinearLayout.class);
    target.mLoadingContainer = Utils.findRequiredViewAsType(source, R.id.home_loading_container,
        "field 'mLoadingContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.sync_button, "method 'onClick'");
    view2131296841 = view;
    // A DebouncingOnClickListener ignores clicks that arrive too close together, so a double tap
    // starts the sync screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  /**
   * target is cleared first, so a second unbind hits the null check and throws. Setting the
   * fragment's fields to null stops it from holding views after its view is gone.
   */
  @Override @CallSuper public void unbind() {
    AppointmentBookFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppointmentsBookList = null;
    target.mAppointmentBookSwipeRefreshView = null;
    target.mAppointmentBookSwipeRefreshEmptyStateView = null;
    target.mEmptyContainer = null;
    target.mErrorContainer = null;
    target.mLoadingContainer = null;

    view2131296841.setOnClickListener(null);
    view2131296841 = null;
  }
}
