/*
 * Looks up the email dialog's input field and its two buttons by id and stores them on the dialog;
 * unbind sets them back to null. The one-argument constructor searches the dialog window's decor
 * view, and each lookup throws on a missing id or a wrong view type. No click listeners are
 * attached here, since the dialog wires its own buttons. A second unbind throws because the first
 * clears the target.
 */
package br.com.fenlerel.sbc.presentation.search.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.Button;

import br.com.fenlerel.sbc.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DialogSearchEmail_ViewBinding implements Unbinder {
  private DialogSearchEmail target;

  @UiThread
  public DialogSearchEmail_ViewBinding(DialogSearchEmail target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogSearchEmail_ViewBinding(DialogSearchEmail target, View source) {
    this.target = target;

    target.mEmail = Utils.findRequiredViewAsType(source, R.id.email, "field 'mEmail'", TextInputEditText.class);
    target.mConfirmButton = Utils.findRequiredViewAsType(source, R.id.confirm_button, "field 'mConfirmButton'", Button.class);
    target.mCancelButton = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'mCancelButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogSearchEmail target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmail = null;
    target.mConfirmButton = null;
    target.mCancelButton = null;
  }
}
