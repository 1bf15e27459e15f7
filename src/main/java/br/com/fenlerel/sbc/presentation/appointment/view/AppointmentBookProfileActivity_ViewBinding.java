/*
 * Connects the profile activity's name, list and toolbar fields, and its invite-button handler, to
 * views found by id. unbind clears all of them and may run only once per binding.
 */
package br.com.fenlerel.sbc.presentation.appointment.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import br.com.fenlerel.sbc.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AppointmentBookProfileActivity_ViewBinding implements Unbinder {
  private AppointmentBookProfileActivity target;

  /**
   * Keeps the invite button so unbind can remove its listener.
   */
  private View view2131296647;

  /**
   * For an activity, the window's decor view is used as the root for finding views.
   */
  @UiThread public AppointmentBookProfileActivity_ViewBinding(AppointmentBookProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppointmentBookProfileActivity_ViewBinding(final AppointmentBookProfileActivity target,
      View source) {
    this.target = target;

    View view;
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'",
        TextView.class);
    target.mSimpleDataRecyclerView =
        Utils.findRequiredViewAsType(source, R.id.simple_data_recycler_view,
            "field 'mSimpleDataRecyclerView'", RecyclerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.profile_invite, "method 'inviteUser'");
    view2131296647 = view;
    // The debounced listener ignores rapid repeat taps, so one tap opens one share chooser.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.inviteUser();
      }
    });
  }

  /**
   * Clearing target first makes a repeated unbind throw. The activity's view fields and the button
   * listener are then released.
   */
  @Override @CallSuper public void unbind() {
    AppointmentBookProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserName = null;
    target.mSimpleDataRecyclerView = null;
    target.mToolbar = null;

    view2131296647.setOnClickListener(null);
    view2131296647 = null;
  }
}
