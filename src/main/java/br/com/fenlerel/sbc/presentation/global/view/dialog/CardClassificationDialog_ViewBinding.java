/*
 * Fills every @BindView field of a CardClassificationDialog by looking up its id in a view tree,
 * and nulls those fields again on unbind. The one-argument constructor uses the dialog window's
 * decor view as the root, so the dialog's content view must be set before binding. Each lookup
 * names the field it fills, which ButterKnife puts in its error when a view with that id is absent
 * or of another type.
 */
package br.com.fenlerel.sbc.presentation.global.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import br.com.fenlerel.sbc.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CardClassificationDialog_ViewBinding implements Unbinder {
  /**
   * Holds the dialog until unbind; null marks the bindings as cleared.
   */
  private CardClassificationDialog target;

  @UiThread
  public CardClassificationDialog_ViewBinding(CardClassificationDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardClassificationDialog_ViewBinding(CardClassificationDialog target, View source) {
    this.target = target;

    target.mContainerA = Utils.findRequiredViewAsType(source, R.id.card_classification_item_a, "field 'mContainerA'", CardView.class);
    target.mContainerB = Utils.findRequiredViewAsType(source, R.id.card_classification_item_b, "field 'mContainerB'", CardView.class);
    target.mContainerC = Utils.findRequiredViewAsType(source, R.id.card_classification_item_c, "field 'mContainerC'", CardView.class);
    target.mTypeASelector = Utils.findRequiredViewAsType(source, R.id.type_a_selector, "field 'mTypeASelector'", RadioButton.class);
    target.mTypeBSelector = Utils.findRequiredViewAsType(source, R.id.type_b_selector, "field 'mTypeBSelector'", RadioButton.class);
    target.mTypeCSelector = Utils.findRequiredViewAsType(source, R.id.type_c_selector, "field 'mTypeCSelector'", RadioButton.class);
    target.mNoteContainer = Utils.findRequiredViewAsType(source, R.id.card_classification_note_container, "field 'mNoteContainer'", CardView.class);
    target.mNote = Utils.findRequiredViewAsType(source, R.id.note, "field 'mNote'", TextInputEditText.class);
    target.mNoteEmailTextInputLayout = Utils.findRequiredViewAsType(source, R.id.note_text_input_layout, "field 'mNoteEmailTextInputLayout'", TextInputLayout.class);
    target.mDialogTitle = Utils.findRequiredViewAsType(source, R.id.dialog_card_classification_title, "field 'mDialogTitle'", TextView.class);
    target.mDialogCancel = Utils.findRequiredViewAsType(source, R.id.dialog_card_selector_close, "field 'mDialogCancel'", ImageView.class);
    target.mSubmit = Utils.findRequiredViewAsType(source, R.id.dialog_card_classification_button, "field 'mSubmit'", Button.class);
  }

  /**
   * A second call throws. The reference is dropped before the fields are nulled, so the dialog no
   * longer holds its views after this call.
   */
  @Override
  @CallSuper
  public void unbind() {
    CardClassificationDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainerA = null;
    target.mContainerB = null;
    target.mContainerC = null;
    target.mTypeASelector = null;
    target.mTypeBSelector = null;
    target.mTypeCSelector = null;
    target.mNoteContainer = null;
    target.mNote = null;
    target.mNoteEmailTextInputLayout = null;
    target.mDialogTitle = null;
    target.mDialogCancel = null;
    target.mSubmit = null;
  }
}
