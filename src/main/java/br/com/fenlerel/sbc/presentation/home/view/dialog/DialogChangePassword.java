/*
 * Untitled dialog that asks for a new password twice, then focuses the first field and requests
 * the soft keyboard. The submit button validates both fields. If they fail, it shows an error
 * toast and leaves the dialog open; if they pass, it hands the password to the DialogListener and
 * dismisses. The close icon dismisses without calling the listener.
 */
package br.com.fenlerel.sbc.presentation.home.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import br.com.fenlerel.sbc.R;

import butterknife.BindView;
import butterknife.ButterKnife;

public class DialogChangePassword extends Dialog {

    @BindView(R.id.new_password)
    protected TextInputEditText mNewPassword;
    @BindView(R.id.confirm_password)
    protected TextInputEditText mConfirmPassword;
    @BindView(R.id.submit_button)
    protected Button mSubmitButton;
    @BindView(R.id.dialog_change_password_close)
    protected ImageView mCloseDialog;

    private DialogListener mListener;

    public DialogChangePassword(@NonNull Context context, @StyleRes int themeResId, @NonNull DialogListener listener) {
        super(context, themeResId);
        // Must come before setContentView; Android throws if a window feature is requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_change_password);
        // Fills the @BindView fields from the dialog's window, so it must follow setContentView;
        // every use of those fields below depends on it.
        ButterKnife.bind(this);
        mNewPassword.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mNewPassword, InputMethodManager.SHOW_IMPLICIT);
        this.mListener = listener;
        mSubmitButton.setOnClickListener(new ConfirmClickListener());
        mCloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public interface DialogListener {
        void onConfirmClickListener(@NonNull String password);
    }

    private class ConfirmClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Rejects input when either field is shorter than 6 characters or the two differ; for
            // example, "abc123" and "abc124" both pass the length test but fail equality, so the
            // toast shows.
            if (mNewPassword.getText().toString().isEmpty() || mNewPassword.length() < 6
                    || mConfirmPassword.getText().toString().isEmpty() || mConfirmPassword.length() < 6
                    || !mNewPassword.getText().toString().equals(mConfirmPassword.getText().toString())) {
                Toast.makeText(getContext(), getContext().getString(R.string.dialog_change_password_error), Toast.LENGTH_SHORT).show();
            } else {
                String password = mNewPassword.getText().toString();
                // The listener runs before dismiss, so it sees the dialog still showing.
                mListener.onConfirmClickListener(password);
                dismiss();
            }
        }
    }
}
