/*
 * Binds CheckEmailActivity to its layout for ButterKnife. The constructor finds the email text
 * view and the three buttons under the given root view. It stores the text view in the activity's
 * field and sends each button's clicks to the activity's onClick. unbind undoes these steps and
 * may run only once.
 */
package br.com.fenlerel.sbc.presentation.login.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import br.com.fenlerel.sbc.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CheckEmailActivity_ViewBinding implements Unbinder {
  private CheckEmailActivity target;

  /**
   * Each view field keeps one bound button so unbind can remove its listener.
   */
  private View view2131296363;

  private View view2131296364;

  private View view2131296362;

  @UiThread
  public CheckEmailActivity_ViewBinding(CheckEmailActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckEmailActivity_ViewBinding(final CheckEmailActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if an id is missing from the layout; the string names the member
    // for that error.
    target.mTextEmailVerification = Utils.findRequiredViewAsType(source, R.id.text_email_verification, "field 'mTextEmailVerification'", TextView.class);
    view = Utils.findRequiredView(source, R.id.check_email_send_again, "method 'onClick'");
    view2131296363 = view;
    // DebouncingOnClickListener filters rapid repeat taps, so a burst of taps triggers onClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_email_validated, "method 'onClick'");
    view2131296364 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_email_logout, "method 'onClick'");
    view2131296362 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckEmailActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextEmailVerification = null;

    view2131296363.setOnClickListener(null);
    view2131296363 = null;
    view2131296364.setOnClickListener(null);
    view2131296364 = null;
    view2131296362.setOnClickListener(null);
    view2131296362 = null;
  }
}
