/*
 * Dialog with four independent checkboxes, for classifications A, B and C and for "no filter",
 * that reports their states to a DialogListener. The constructor inflates the layout, binds the
 * views, applies the four initial states and makes each card toggle its own checkbox. Confirm
 * passes all four states on as they are. This code enforces no rule between "no filter" and the
 * others, so any combination, including none checked, reaches the listener. Close only notifies.
 */
package br.com.fenlerel.sbc.presentation.global.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import br.com.fenlerel.sbc.R;

import butterknife.BindView;
import butterknife.ButterKnife;

public class CardClassificationFilterDialog extends Dialog {

    @BindView(R.id.card_classification_item_a)
    protected CardView mContainerA;
    @BindView(R.id.card_classification_item_b)
    protected CardView mContainerB;
    @BindView(R.id.card_classification_item_c)
    protected CardView mContainerC;
    @BindView(R.id.card_classification_no_filter_container)
    protected CardView mNoFilterContainer;

    @BindView(R.id.type_a_selector)
    protected CheckBox mTypeASelector;
    @BindView(R.id.type_b_selector)
    protected CheckBox mTypeBSelector;
    @BindView(R.id.type_c_selector)
    protected CheckBox mTypeCSelector;
    @BindView(R.id.no_type_selector)
    protected CheckBox mNoTypeSelector;

    @BindView(R.id.dialog_card_selector_close)
    protected ImageView mDialogCancel;
    @BindView(R.id.dialog_card_classification_button)
    protected Button mSubmit;

    private DialogListener mListener;

    public interface DialogListener {

        void onCloseClickListener();

        /**
         * Flags come in the order A, B, C, no filter, the same order the constructor takes.
         */
        void onConfirmClickListener(@NonNull boolean atypeClassification,
                                    @NonNull boolean btypeClassification,
                                    @NonNull boolean ctypeClassification,
                                    @NonNull boolean noFilter);
    }

    public CardClassificationFilterDialog(@NonNull Context context,
                                          @NonNull boolean atypeClassification,
                                          @NonNull boolean btypeClassification,
                                          @NonNull boolean ctypeClassification,
                                          @NonNull boolean noFilter,
                                          @NonNull final DialogListener listener) {
        super(context);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_classification_filter);
        // Binding must come before the setChecked calls below, since the fields are null until
        // then.
        ButterKnife.bind(this);

        ContainerClickListener containerClickListener = new ContainerClickListener();
        mTypeASelector.setChecked(atypeClassification);
        mTypeBSelector.setChecked(btypeClassification);
        mTypeCSelector.setChecked(ctypeClassification);
        mNoTypeSelector.setChecked(noFilter);

        mContainerA.setOnClickListener(containerClickListener);
        mContainerB.setOnClickListener(containerClickListener);
        mContainerC.setOnClickListener(containerClickListener);
        mNoFilterContainer.setOnClickListener(containerClickListener);

        // Called without a null check by both button listeners, so a listener is required.
        mListener = listener;
        mSubmit.setOnClickListener(new ConfirmClickListener());
        mDialogCancel.setOnClickListener(new CloseClickListener());
    }

    private class CloseClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            mListener.onCloseClickListener();
        }
    }

    private class ConfirmClickListener implements View.OnClickListener {

        /**
         * States are read when confirm is pressed. Unlike the single-choice dialog, there is no
         * early return.
         */
        @Override
        public void onClick(View view) {
            boolean aTypeClassification = mTypeASelector.isChecked();
            boolean bTypeClassification = mTypeBSelector.isChecked();
            boolean cTypeClassification = mTypeCSelector.isChecked();
            boolean noFilter = mNoTypeSelector.isChecked();

            mListener.onConfirmClickListener(aTypeClassification, bTypeClassification, cTypeClassification, noFilter);
        }
    }

    /**
     * A card tap flips only its own checkbox, so several can be on at once. Example: A on, B off,
     * tap card B, and both are on. A tap on a checkbox itself is left to the widget, which toggles
     * it.
     */
    private class ContainerClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.card_classification_item_a:
                    mTypeASelector.setChecked(!mTypeASelector.isChecked());
                    break;
                case R.id.card_classification_item_b:
                    mTypeBSelector.setChecked(!mTypeBSelector.isChecked());
                    break;
                case R.id.card_classification_item_c:
                    mTypeCSelector.setChecked(!mTypeCSelector.isChecked());
                    break;
                case R.id.card_classification_no_filter_container:
                    mNoTypeSelector.setChecked(!mNoTypeSelector.isChecked());
                    break;
            }
        }
    }
}
