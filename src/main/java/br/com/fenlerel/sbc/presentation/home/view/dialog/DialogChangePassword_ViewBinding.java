/*
 * Fills the dialog's four @BindView fields from a root view, by default the window's decor view,
 * and clears them on unbind. Lookups throw if a view is missing or has the wrong type, naming the
 * field. No click listeners are set here; the dialog attaches its own, so unbind leaves them in
 * place. After unbind, target is null, and a repeated call throws.
 */
package br.com.fenlerel.sbc.presentation.home.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import br.com.fenlerel.sbc.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DialogChangePassword_ViewBinding implements Unbinder {
  private DialogChangePassword target;

  @UiThread
  public DialogChangePassword_ViewBinding(DialogChangePassword target) {
    // The decor view holds the dialog's content only after setContentView, which the dialog calls
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogChangePassword_ViewBinding(DialogChangePassword target, View source) {
    this.target = target;

    target.mNewPassword = Utils.findRequiredViewAsType(source, R.id.new_password, "field 'mNewPassword'", TextInputEditText.class);
    target.mConfirmPassword = Utils.findRequiredViewAsType(source, R.id.confirm_password, "field 'mConfirmPassword'", TextInputEditText.class);
    target.mSubmitButton = Utils.findRequiredViewAsType(source, R.id.submit_button, "field 'mSubmitButton'", Button.class);
    target.mCloseDialog = Utils.findRequiredViewAsType(source, R.id.dialog_change_password_close, "field 'mCloseDialog'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Kept in a local so the fields can still be cleared after this.target is set to null.
    DialogChangePassword target = this.target;
    // A null target means unbind has already run for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNewPassword = null;
    target.mConfirmPassword = null;
    target.mSubmitButton = null;
    target.mCloseDialog = null;
  }
}
