/*
 * Connects an AppointmentBookSyncRegisterActivity to its layout. The constructor looks up the
 * switch, the list and the footer text view under a source view, stores them in the activity's
 * fields, and sends footer button taps to the activity's onClick. unbind undoes this by nulling
 * those fields and removing the click listener, and it can run only once for each binding.
 */
package br.com.fenlerel.sbc.presentation.appointment.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import br.com.fenlerel.sbc.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AppointmentBookSyncRegisterActivity_ViewBinding implements Unbinder {
  private AppointmentBookSyncRegisterActivity target;

  /**
   * Kept so that unbind can remove the click listener from the footer button.
   */
  private View footerButtonView;

  @UiThread
  public AppointmentBookSyncRegisterActivity_ViewBinding(
      AppointmentBookSyncRegisterActivity target) {
    // Searches from the window's decor view, so ids anywhere in the activity's window are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppointmentBookSyncRegisterActivity_ViewBinding(
      final AppointmentBookSyncRegisterActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the given description if the id is missing or the view has another
    // type, so a layout without these views fails here rather than later.
    target.mAppointmentBookSyncSwitch = Utils.findRequiredViewAsType(source, R.id.appointment_book_sync_switch, "field 'mAppointmentBookSyncSwitch'", SwitchCompat.class);
    target.mAppointmentBookSyncList = Utils.findRequiredViewAsType(source, R.id.appointment_book_sync_list, "field 'mAppointmentBookSyncList'", RecyclerView.class);
    target.mFooterTextButton = Utils.findRequiredViewAsType(source, R.id.footer_text_button, "field 'mFooterTextButton'", TextView.class);
    view = Utils.findRequiredView(source, R.id.footer_button, "method 'onClick'");
    footerButtonView = view;
    // The debouncing listener ignores a tap that arrives before the previous one has been handled,
    // so a quick double tap runs onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AppointmentBookSyncRegisterActivity target = this.target;
    // Because target is nulled first, a second unbind call fails here instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppointmentBookSyncSwitch = null;
    target.mAppointmentBookSyncList = null;
    target.mFooterTextButton = null;

    // The listener's inner class holds the activity, so it is removed before the button reference
    // is dropped.
    footerButtonView.setOnClickListener(null);
    footerButtonView = null;
  }
}
