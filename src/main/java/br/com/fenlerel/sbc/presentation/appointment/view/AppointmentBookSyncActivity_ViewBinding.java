/*
 * Binds the contacts screen's views. The constructor looks up the toolbar, list and invite button
 * under the given root view, stores them in the activity's fields, and routes button clicks to
 * onInviteButton through a debouncing listener. unbind clears those fields and the listener, and
 * it works only once: a second call throws IllegalStateException.
 */
package br.com.fenlerel.sbc.presentation.appointment.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import br.com.fenlerel.sbc.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AppointmentBookSyncActivity_ViewBinding implements Unbinder {
  private AppointmentBookSyncActivity target;

  /**
   * Kept so unbind can remove the click listener from the same button it was set on.
   */
  private View view2131296527;

  @UiThread
  public AppointmentBookSyncActivity_ViewBinding(AppointmentBookSyncActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppointmentBookSyncActivity_ViewBinding(final AppointmentBookSyncActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or has another type. The quoted text
    // names the field in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAppointmentsBookList = Utils.findRequiredViewAsType(source, R.id.appointment_book_list, "field 'mAppointmentsBookList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.invite_button, "field 'mInviteButton' and method 'onInviteButton'");
    target.mInviteButton = Utils.castView(view, R.id.invite_button, "field 'mInviteButton'", Button.class);
    view2131296527 = view;
    // The debouncing listener drops a click that follows another too closely, so a quick double
    // tap triggers onInviteButton once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onInviteButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AppointmentBookSyncActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes any later unbind hit the exception above.
    this.target = null;

    target.mToolbar = null;
    target.mAppointmentsBookList = null;
    target.mInviteButton = null;

    view2131296527.setOnClickListener(null);
    view2131296527 = null;
  }
}
