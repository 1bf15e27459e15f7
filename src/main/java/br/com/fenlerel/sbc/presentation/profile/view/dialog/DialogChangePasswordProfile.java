/*
 * Shows a change-password dialog, checks the three fields locally and passes the old and new
 * password to DialogChangePasswordPresenter, which is built in the constructor with this fragment
 * as its DialogChangePasswordProfileView. The view fields are set only in onCreateDialog, so
 * callbacks that touch them rely on the dialog having been created first. Success and server error
 * each show a toast and close the dialog. A wrong old password only shows a toast and leaves the
 * fields for another try. Progress dialogs are delegated to the host activity, which must be a
 * BaseActivity.
 */
package br.com.fenlerel.sbc.presentation.profile.view.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import br.com.fenlerel.sbc.R;
import br.com.fenlerel.sbc.mechanism.Util;
import br.com.fenlerel.sbc.presentation.base.view.BaseActivity;
import br.com.fenlerel.sbc.presentation.profile.presenter.DialogChangePasswordPresenter;

public class DialogChangePasswordProfile extends DialogFragment implements DialogChangePasswordProfileView {

    /**
     * Argument keys under which newInstance stores the two passwords.
     */
    private static final String KEY_OLDPASSWORD = "oldPass";
    private static final String KEY_NEWPASSWORD = "newPass";

    protected ImageView mCloseDialog;
    protected Button mSubmitButton;

    protected TextInputEditText mOldPassword;
    protected TextInputEditText mNewPassword;
    protected TextInputEditText mConfirmPassword;
    protected DialogChangePasswordPresenter mPresenter;

    public DialogChangePasswordProfile() {
        mPresenter = new DialogChangePasswordPresenter(this);
    }

    public static DialogChangePasswordProfile newInstance(String oldPassword, String newPassword) {
        DialogChangePasswordProfile dialogChangePasswordProfile = new DialogChangePasswordProfile();

        Bundle bundle = new Bundle();
        bundle.putString(KEY_OLDPASSWORD, oldPassword);
        bundle.putString(KEY_NEWPASSWORD, newPassword);

        dialogChangePasswordProfile.setArguments(bundle);
        return dialogChangePasswordProfile;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_change_password_profile);

        mSubmitButton = (Button) dialog.findViewById(R.id.submit_button);
        mCloseDialog = (ImageView) dialog.findViewById(R.id.dialog_change_password_close);
        mOldPassword = (TextInputEditText) dialog.findViewById(R.id.old_password);
        mNewPassword = (TextInputEditText) dialog.findViewById(R.id.new_password);
        mConfirmPassword = (TextInputEditText) dialog.findViewById(R.id.confirm_password);

        // Focuses the old-password field and asks for the soft keyboard on it; SHOW_IMPLICIT marks
        // the request as implicit, so the system may decline it.
        mOldPassword.requestFocus();

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
        imm.showSoftInput(mOldPassword, InputMethodManager.SHOW_IMPLICIT);

        mSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Submits only when the old password is non-empty and the new and confirm texts
                // have at least 6 characters and are equal; e.g. a new password "abc12" (5
                // characters), or a confirm that differs by one character, shows the error toast
                // and sends nothing.
                if (!mOldPassword.getText().toString().isEmpty()
                        && (!mNewPassword.getText().toString().isEmpty() && mNewPassword.length() >= 6)
                        && (!mConfirmPassword.getText().toString().isEmpty() && mConfirmPassword.length() >= 6)
                        && mNewPassword.getText().toString().equals(mConfirmPassword.getText().toString())) {

                    String newPassword = mNewPassword.getText().toString();
                    String oldPassword = mOldPassword.getText().toString();

                    // Only the old and new passwords go to the presenter; the confirmation served
                    // only the check above.
                    mPresenter.verifyPassword(oldPassword, newPassword);

                } else {
                    Toast.makeText(getActivity(), getString(R.string.dialog_change_password_error), Toast.LENGTH_SHORT).show();
                }
            }
        });

        mCloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard before dismissing, using the new-password field as the anchor
                // view.
                Util.hideKey(mNewPassword, getActivity());
                dismiss();
            }
        });

        return dialog;
    }

    @Override
    public void passwordChanged() {
        Toast.makeText(getActivity(), getString(R.string.password_changed_toast), Toast.LENGTH_SHORT).show();
        Util.hideKey(mNewPassword, getActivity());
        dismiss();
    }

    @Override
    public void passwordChangedError() {
        Toast.makeText(getActivity(), getString(R.string.password_changed_toast_error), Toast.LENGTH_SHORT).show();
        Util.hideKey(mNewPassword, getActivity());
        dismiss();
    }

    @Override
    public void oldPasswordError() {
        // Unlike the other outcomes this keeps the dialog open and uses a long toast.
        Toast.makeText(getActivity(), getString(R.string.password_changed_toast_wrong_password), Toast.LENGTH_LONG).show();
    }

    /**
     * Casts the host; a host that is not a BaseActivity throws ClassCastException here and in the
     * two methods below.
     */
    @Override
    public void showProgressDialog(@NonNull String message) {
        ((BaseActivity) getActivity()).showProgressDialog(message);
    }

    @Override
    public void showProgressDialog(int messageResId) {
        ((BaseActivity) getActivity()).showProgressDialog(messageResId);
    }

    @Override
    public void dismissProgressDialog() {
        ((BaseActivity) getActivity()).dismissProgressDialog();
    }
}
