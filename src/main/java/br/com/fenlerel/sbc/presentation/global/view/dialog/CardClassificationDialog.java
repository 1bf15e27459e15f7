/*
 * Dialog for picking exactly one of three contact classifications, A, B or C, plus an optional
 * note, reporting the result to a DialogListener. The constructor inflates the layout, binds the
 * views with ButterKnife, preselects the radio for the given type, fills the note and then wires
 * the click listeners. ContainerClickListener and RadioClickListener clear the other radios by
 * hand, so at most one is checked. No listener here dismisses the dialog; the caller's callbacks
 * must do that.
 */
package br.com.fenlerel.sbc.presentation.global.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import br.com.fenlerel.sbc.R;
import br.com.fenlerel.sbc.data.model.type.ContactClassificationType;

import butterknife.BindView;
import butterknife.ButterKnife;

public class CardClassificationDialog extends Dialog {

    @BindView(R.id.card_classification_item_a)
    protected CardView mContainerA;
    @BindView(R.id.card_classification_item_b)
    protected CardView mContainerB;
    @BindView(R.id.card_classification_item_c)
    protected CardView mContainerC;
    @BindView(R.id.type_a_selector)
    protected RadioButton mTypeASelector;
    @BindView(R.id.type_b_selector)
    protected RadioButton mTypeBSelector;
    @BindView(R.id.type_c_selector)
    protected RadioButton mTypeCSelector;

    @BindView(R.id.card_classification_note_container)
    protected CardView mNoteContainer;
    @BindView(R.id.note)
    protected TextInputEditText mNote;
    @BindView(R.id.note_text_input_layout)
    protected TextInputLayout mNoteEmailTextInputLayout;

    @BindView(R.id.dialog_card_classification_title)
    protected TextView mDialogTitle;
    @BindView(R.id.dialog_card_selector_close)
    protected ImageView mDialogCancel;
    @BindView(R.id.dialog_card_classification_button)
    protected Button mSubmit;

    /**
     * Set once in the constructor and called without a null check, so a listener is required.
     */
    private DialogListener mListener;

    public interface DialogListener {

        void onCloseClickListener();

        void onConfirmClickListener(@NonNull ContactClassificationType typeClassification, @NonNull String note);
    }

    /**
     * setContentView must come before ButterKnife.bind, and binding before setChecked and
     * mNote.setText, since the bound fields are null until then. A null note leaves the field
     * empty.
     */
    public CardClassificationDialog(@NonNull Context context, @NonNull Integer typeClassification, String note, @NonNull final DialogListener listener) {
        super(context);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_card_classification);
        ButterKnife.bind(this);

        setChecked(typeClassification);

        mNote.setText(note);
        mListener = listener;

        mSubmit.setOnClickListener(new ConfirmClickListener());
        mDialogCancel.setOnClickListener(new CloseClickListener());

        ContainerClickListener containerClickListener = new ContainerClickListener();
        RadioClickListener radioClickListener = new RadioClickListener();

        mContainerA.setOnClickListener(containerClickListener);
        mContainerB.setOnClickListener(containerClickListener);
        mContainerC.setOnClickListener(containerClickListener);

        mTypeASelector.setOnClickListener(radioClickListener);
        mTypeBSelector.setOnClickListener(radioClickListener);
        mTypeCSelector.setOnClickListener(radioClickListener);
    }

    /**
     * Only A, B and C check a radio; any other result of fromInt falls through the switch and
     * leaves all three unchecked.
     */
    private void setChecked(Integer typeClassification) {
        ContactClassificationType classification = ContactClassificationType.fromInt(typeClassification);
        switch(classification){
            case A:
                mTypeASelector.setChecked(true);
                break;
            case B:
                mTypeBSelector.setChecked(true);
                break;
            case C:
                mTypeCSelector.setChecked(true);
        }
    }

    /**
     * Picks the first checked radio in A, B, C order. With none checked it returns without calling
     * the listener, so confirm does nothing until a choice is made. A null note text is sent as an
     * empty string, so the listener always gets a non-null note.
     */
    private class ConfirmClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            ContactClassificationType typeClassification = null;
            if (mTypeASelector.isChecked()) {
                typeClassification = ContactClassificationType.A;
            } else if (mTypeBSelector.isChecked()) {
                typeClassification = ContactClassificationType.B;
            } else if (mTypeCSelector.isChecked()) {
                typeClassification = ContactClassificationType.C;
            }
            else {
                return;
            }

            if(mNote.getText() != null) {
                mListener.onConfirmClickListener(typeClassification, mNote.getText().toString());
            }
            else {
                mListener.onConfirmClickListener(typeClassification, "");
            }
        }
    }

    /**
     * Tapping a card checks its radio and clears the other two.
     */
    private class ContainerClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.card_classification_item_a:
                    mTypeASelector.setChecked(true);
                    mTypeBSelector.setChecked(false);
                    mTypeCSelector.setChecked(false);
                    break;
                case R.id.card_classification_item_b:
                    mTypeASelector.setChecked(false);
                    mTypeBSelector.setChecked(true);
                    mTypeCSelector.setChecked(false);
                    break;
                case R.id.card_classification_item_c:
                    mTypeASelector.setChecked(false);
                    mTypeBSelector.setChecked(false);
                    mTypeCSelector.setChecked(true);
                    break;
            }
        }
    }

    /**
     * The tapped radio checks itself, so this only clears the other two. Example: B checked, tap
     * A, A turns on and B and C are cleared.
     */
    private class RadioClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.type_a_selector:
                    mTypeBSelector.setChecked(false);
                    mTypeCSelector.setChecked(false);
                    break;
                case R.id.type_b_selector:
                    mTypeASelector.setChecked(false);
                    mTypeCSelector.setChecked(false);
                    break;
                case R.id.type_c_selector:
                    mTypeASelector.setChecked(false);
                    mTypeBSelector.setChecked(false);
                    break;
            }
        }
    }

    /**
     * Only notifies the listener.
     */
    private class CloseClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            mListener.onCloseClickListener();
        }
    }
}
