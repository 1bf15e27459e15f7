/*
 * Looks up the phone dialog's two input fields and two buttons by id and assigns them to the
 * dialog; unbind sets them back to null. The one-argument constructor searches the dialog window's
 * decor view, and each lookup throws on a missing id or a wrong view type. No listeners are
 * attached here, since the dialog wires its own. A second unbind throws because the first clears
 * the target.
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

public class DialogSearchPhone_ViewBinding implements Unbinder {
  private DialogSearchPhone target;

  @UiThread
  public DialogSearchPhone_ViewBinding(DialogSearchPhone target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogSearchPhone_ViewBinding(DialogSearchPhone target, View source) {
    this.target = target;

    target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", TextInputEditText.class);
    target.mPhoneDDI = Utils.findRequiredViewAsType(source, R.id.phone_ddi, "field 'mPhoneDDI'", TextInputEditText.class);
    target.mConfirmButton = Utils.findRequiredViewAsType(source, R.id.confirm_button, "field 'mConfirmButton'", Button.class);
    target.mCancelButton = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'mCancelButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogSearchPhone target = this.target;
    // The target reference doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhone = null;
    target.mPhoneDDI = null;
    target.mConfirmButton = null;
    target.mCancelButton = null;
  }
}
