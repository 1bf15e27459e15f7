/*
 * Connects a LoginActivity to its layout. The constructor stores four input views and one button
 * in the activity's fields. It also gives four clickable views debounced listeners that all
 * forward to the activity's onClick(View), so that method must tell them apart by the view it
 * receives. unbind undoes all of this and may be called only once.
 */
package br.com.fenlerel.sbc.presentation.login.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;

import br.com.fenlerel.sbc.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View view7f090129;

  private View view7f09012f;

  private View view7f090130;

  private View view7f090132;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Binding against the window's decor view means lookups search the whole activity layout, so
    // the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes the lookup throw with the field name, rather
    // than leaving a null field.
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.email, "field 'mEmail'", TextInputEditText.class);
    target.mLoginEmailTextInputLayout = Utils.findRequiredViewAsType(source, R.id.login_email_text_input_layout, "field 'mLoginEmailTextInputLayout'", TextInputLayout.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPassword'", TextInputEditText.class);
    target.mLoginPasswordTextInputLayout = Utils.findRequiredViewAsType(source, R.id.login_password_text_input_layout, "field 'mLoginPasswordTextInputLayout'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.linkedin_login, "field 'mLoginLinkedin' and method 'onClick'");
    target.mLoginLinkedin = Utils.castView(view, R.id.linkedin_login, "field 'mLoginLinkedin'", Button.class);
    // The reference is kept only so unbind can later remove the listener from this view.
    view7f090129 = view;
    // Debouncing drops further clicks that arrive before the first one has been handled, so a
    // quick double tap triggers onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_enter, "method 'onClick'");
    view7f09012f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_forgot, "method 'onClick'");
    view7f090130 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_register, "method 'onClick'");
    view7f090132 = view;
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
    LoginActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmail = null;
    target.mLoginEmailTextInputLayout = null;
    target.mPassword = null;
    target.mLoginPasswordTextInputLayout = null;
    target.mLoginLinkedin = null;

    // Removing the listeners stops the views from keeping the anonymous listeners, and through
    // them the activity, reachable.
    view7f090129.setOnClickListener(null);
    view7f090129 = null;
    view7f09012f.setOnClickListener(null);
    view7f09012f = null;
    view7f090130.setOnClickListener(null);
    view7f090130 = null;
    view7f090132.setOnClickListener(null);
    view7f090132 = null;
  }
}
