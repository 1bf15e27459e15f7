/*
 * Copies the dialog's widgets into its fields and later clears them. One constructor searches the
 * dialog window's decor view, while the other accepts any root view. Both fill the ten fields:
 * four card containers, four checkboxes, the close icon and the submit button. unbind() nulls the
 * same fields and may run only once per binding.
 */
package br.com.fenlerel.sbc.presentation.global.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import br.com.fenlerel.sbc.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CardClassificationFilterDialog_ViewBinding implements Unbinder {
  private CardClassificationFilterDialog target;

  @UiThread
  public CardClassificationFilterDialog_ViewBinding(CardClassificationFilterDialog target) {
    // Searches the whole window, so the dialog's content view must already be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardClassificationFilterDialog_ViewBinding(CardClassificationFilterDialog target,
      View source) {
    // The target is kept so unbind() can find the fields again; its null state also marks whether
    // this binding is still active.
    this.target = target;

    // Each lookup fails with an exception if the id is absent from the source or the view has a
    // different type; the quoted text names the field in that message.
    target.mContainerA = Utils.findRequiredViewAsType(source, R.id.card_classification_item_a, "field 'mContainerA'", CardView.class);
    target.mContainerB = Utils.findRequiredViewAsType(source, R.id.card_classification_item_b, "field 'mContainerB'", CardView.class);
    target.mContainerC = Utils.findRequiredViewAsType(source, R.id.card_classification_item_c, "field 'mContainerC'", CardView.class);
    target.mNoFilterContainer = Utils.findRequiredViewAsType(source, R.id.card_classification_no_filter_container, "field 'mNoFilterContainer'", CardView.class);
    target.mTypeASelector = Utils.findRequiredViewAsType(source, R.id.type_a_selector, "field 'mTypeASelector'", CheckBox.class);
    target.mTypeBSelector = Utils.findRequiredViewAsType(source, R.id.type_b_selector, "field 'mTypeBSelector'", CheckBox.class);
    target.mTypeCSelector = Utils.findRequiredViewAsType(source, R.id.type_c_selector, "field 'mTypeCSelector'", CheckBox.class);
    target.mNoTypeSelector = Utils.findRequiredViewAsType(source, R.id.no_type_selector, "field 'mNoTypeSelector'", CheckBox.class);
    target.mDialogCancel = Utils.findRequiredViewAsType(source, R.id.dialog_card_selector_close, "field 'mDialogCancel'", ImageView.class);
    target.mSubmit = Utils.findRequiredViewAsType(source, R.id.dialog_card_classification_button, "field 'mSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardClassificationFilterDialog target = this.target;
    // A second unbind() call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer refers to the dialog, even if a later
    // line fails.
    this.target = null;

    target.mContainerA = null;
    target.mContainerB = null;
    target.mContainerC = null;
    target.mNoFilterContainer = null;
    target.mTypeASelector = null;
    target.mTypeBSelector = null;
    target.mTypeCSelector = null;
    target.mNoTypeSelector = null;
    target.mDialogCancel = null;
    target.mSubmit = null;
  }
}
