/*
 * Asks for an email address and passes it to a listener only when it is non-empty and passes
 * Util.isValidEmail. The constructor inflates the layout, binds the views, focuses the field,
 * requests the keyboard and then wires both buttons. Confirm with an invalid address shows a toast
 * and leaves the dialog open; with an empty field it does nothing. Cancel dismisses without
 * calling the listener.
 */
package br.com.fenlerel.sbc.presentation.search.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.Toast;

import br.com.fenlerel.sbc.R;
import br.com.fenlerel.sbc.mechanism.Util;

import butterknife.BindView;
import butterknife.ButterKnife;

public class DialogSearchEmail extends Dialog {
    @BindView(R.id.email) protected TextInputEditText mEmail;
    @BindView(R.id.confirm_button) protected Button mConfirmButton;
    @BindView(R.id.cancel_button) protected Button mCancelButton;

    /**
     * Set once in the constructor and called only from the confirm path.
     */
    private DialogListener mListener;

    public interface DialogListener {
        void onConfirmClickListener(@NonNull String email);
    }

    public DialogSearchEmail(@NonNull Context context, @StyleRes int themeResId,
            @NonNull DialogListener listener) {
        super(context, themeResId);

        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_search_email);
        // Binding has to happen before the field is focused and the buttons are wired below, since
        // those lines dereference the bound views.
        ButterKnife.bind(this);

        mEmail.requestFocus();
        ((InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(mEmail, InputMethodManager.SHOW_IMPLICIT);

        mListener = listener;

        mConfirmButton.setOnClickListener(new ConfirmClickListener());
        mCancelButton.setOnClickListener(new CancelClickListener());
    }

    private class ConfirmClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // An empty field is ignored with no message; only non-empty text reaches the validity
            // check.
            if (!mEmail.getText().toString().isEmpty()) {
                String email = mEmail.getText().toString();
                if (Util.isValidEmail(email)) {
                    mListener.onConfirmClickListener(email);
                    // The dialog closes only after a valid address has been handed to the
                    // listener.
                    dismiss();
                }
                else {
                    Toast.makeText(getContext(), R.string.email_search_dialog_search_invalid, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private class CancelClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            dismiss();
        }
    }
}
