/*
 * Collects a phone number and an international dial code and passes both, with the input mask
 * removed, to a listener. The dial-code field starts with the code of a country looked up from a
 * string resource, and tapping it opens a list of all countries whose choice overwrites it. The
 * number field is focused, masked while typing, and the keyboard is requested. Confirm requires a
 * non-empty number; the dial code is not checked before it is sent.
 */
package br.com.fenlerel.sbc.presentation.search.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;

import br.com.fenlerel.sbc.R;
import br.com.fenlerel.sbc.mechanism.util.ddi.CountryDDI;
import br.com.fenlerel.sbc.mechanism.util.ddi.CountryManager;
import br.com.fenlerel.sbc.mechanism.view.NumberEditTextMask;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

public class DialogSearchPhone extends Dialog {
    @BindView(R.id.phone) protected TextInputEditText mPhone;
    @BindView(R.id.phone_ddi) protected TextInputEditText mPhoneDDI;
    @BindView(R.id.confirm_button) protected Button mConfirmButton;
    @BindView(R.id.cancel_button) protected Button mCancelButton;

    /**
     * Set once in the constructor and called only when confirm finds a non-empty number.
     */
    private DialogListener mListener;

    public interface DialogListener {
        void onConfirmClickListener(@NonNull String number, @NonNull String ddi);
    }

    public DialogSearchPhone(@NonNull Context context, @StyleRes int themeResId,
            @NonNull DialogListener listener) {
        super(context, themeResId);

        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_search_number);
        ButterKnife.bind(this);

        /* Default country dial code */
        CountryDDI ddi = CountryManager.getCountryDDIByCode(context.getString(R.string.get_countryDDI_string));
        // If no country matches the resource code, the field starts empty and stays so unless the
        // user picks a country.
        mPhoneDDI.setText(ddi != null ? ddi.getDialCode() : "");
        // Tapping the dial-code field opens the country list, whose choice replaces the field's
        // text.
        mPhoneDDI.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCountryTypeSelector(getContext(), mPhoneDDI);
            }
        });

        mPhone.requestFocus();
        // The mask's formatting characters are stripped again with unmask in the confirm path
        // before anything leaves the dialog.
        mPhone.addTextChangedListener(new NumberEditTextMask(mPhone, "(##) #########"));
        ((InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(mPhone, InputMethodManager.SHOW_IMPLICIT);

        mListener = listener;

        mConfirmButton.setOnClickListener(new ConfirmClickListener());
        mCancelButton.setOnClickListener(new CancelClickListener());
    }

    private class ConfirmClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // A blank number is ignored with no message and the dialog stays open.
            if (!mPhone.getText().toString().isEmpty()) {
                String phone = mPhone.getText().toString();
                // Both values go through unmask, so the listener gets them without mask
                // formatting.
                phone = NumberEditTextMask.unmask(phone);
                String ddi = mPhoneDDI.getText().toString();
                ddi = NumberEditTextMask.unmask(ddi);
                mListener.onConfirmClickListener(phone, ddi);
                dismiss();
            }
        }
    }

    private class CancelClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            dismiss();
        }
    }

    private void showCountryTypeSelector(Context context, final TextInputEditText mPhoneDDI) {
        // One list feeds both the adapter and the lookup by position, so `which` matches the order
        // the rows were added in.
        final List<CountryDDI> countryTypeList = CountryManager.getCountriesDDI();
        ArrayAdapter<CountryDDI> adapter = new ArrayAdapter<>(context, android.R.layout.select_dialog_item);
        adapter.addAll(countryTypeList);

        new AlertDialog
                .Builder(context)
                .setTitle(R.string.country_type_title)
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        CountryDDI countryDDI = countryTypeList.get(which);
                        // Writes to the parameter, which is the same dial-code field the
                        // constructor's click listener passes in.
                        mPhoneDDI.setText(countryDDI.getDialCode());
                    }
                }).show();
    }
}
