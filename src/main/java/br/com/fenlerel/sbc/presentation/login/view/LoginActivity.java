/*
 * Login screen. It checks the typed email and password and hands them to LoginPresenter, which
 * reports back through the LoginView methods here to open the home screen, show errors or redirect
 * to registration. A forgot-password dialog starts with the typed email and asks the presenter to
 * send a recovery message. An email in the "autoFillEmail" extra fills in the field. An unknown
 * user is sent to registration with that same extra set to the typed email.
 */
package br.com.fenlerel.sbc.presentation.login.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import br.com.fenlerel.sbc.R;
import br.com.fenlerel.sbc.mechanism.Util;
import br.com.fenlerel.sbc.presentation.base.view.BaseActivity;
import br.com.fenlerel.sbc.presentation.home.view.HomeActivity;
import br.com.fenlerel.sbc.presentation.login.presenter.LoginPresenter;
import br.com.fenlerel.sbc.presentation.register.view.RegisterStepsActivity;

import butterknife.BindView;
import butterknife.OnClick;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginView {

    /**
     * Intent extra key under which LinkedIn profile JSON is passed to registration.
     */
    public static String LINKEDIN_INFO = "LINKEDIN_INFO";

    @BindView(R.id.email)
    protected TextInputEditText mEmail;
    @BindView(R.id.login_email_text_input_layout)
    protected TextInputLayout mLoginEmailTextInputLayout;

    @BindView(R.id.password)
    protected TextInputEditText mPassword;
    @BindView(R.id.login_password_text_input_layout)
    protected TextInputLayout mLoginPasswordTextInputLayout;

    @BindView(R.id.linkedin_login)
    protected Button mLoginLinkedin;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @NonNull
    @Override
    protected LoginPresenter createPresenter(@NonNull Context context) {
        // The activity serves both as the view and as the Activity the Firebase interactors need.
        return new LoginPresenter(this, this);
    }

    @Override
    protected void tagScreenForAnalytics() {
        //FIXME implement
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getStringExtra gives null when the extra is absent, and setAutoFillEmail ignores null as
        // well as blank values.
        setAutoFillEmail(getIntent().getStringExtra("autoFillEmail"));
    }

    @OnClick({R.id.login_enter, R.id.login_forgot, R.id.linkedin_login, R.id.login_register})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_enter:
                verifyData();
                break;

            case R.id.login_forgot: {
                showForgotPasswordDialog();
                break;
            }

            case R.id.login_register:
                startRegisterActivity();
                break;

            default:
                break;
        }
    }

    protected void setAutoFillEmail(String email) {
        // A blank value such as "  " leaves the field unchanged.
        if (email != null && !email.trim().isEmpty()) {
            mEmail.setText(email);
        }
    }

    private void showForgotPasswordDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this)
                .setTitle(R.string.login_recovered_dialog_title)
                .setMessage(R.string.login_recovered_dialog_message);

        // The parent is null because the view is handed to the dialog builder, not attached to a
        // layout here.
        View view = LayoutInflater.from(LoginActivity.this).inflate(R.layout.dialog_recover_password, null);
        final TextInputEditText editText = (TextInputEditText) view.findViewById(R.id.email);
        // The dialog starts with whatever is in the login email field, and the user can edit it.
        editText.setText(mEmail.getText().toString());

        builder.setView(view);
        builder.setPositiveButton(R.string.login_recovered_dialog_pos_but, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Only an empty entry stops the request; the address's format is not checked here.
                if (editText.getText().toString() != null && !editText.getText().toString().equals("")) {
                    mPresenter.recoverPassword(editText.getText().toString());
                } else {
                    Toast.makeText(LoginActivity.this, R.string.login_recovered_toast_message, Toast.LENGTH_SHORT).show();
                }
            }
        }).setNegativeButton(R.string.login_recovered_dialog_neg_but, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        }).show();
    }

    private void verifyData() {
        // Checks run in order and stop at the first failure, so only one error is set per attempt.
        if (mEmail.getText().toString().isEmpty()) {
            mLoginEmailTextInputLayout.setError(getString(R.string.error_email_empty));
            return;
        }
        if (!Util.isValidEmail(mEmail.getText().toString())) {
            mLoginEmailTextInputLayout.setError(getString(R.string.error_email_valid));
            return;
        }

        if (mPassword.getText().toString().isEmpty()) {
            mLoginPasswordTextInputLayout.setError(getString(R.string.error_password_empty));
            return;
        }

        // The password is passed as typed; the presenter hashes it before sending.
        mPresenter.authenticate(mEmail.getText().toString(), mPassword.getText().toString());
    }

    @Override
    public void startHomeActivity() {
        // The progress dialog opened for the login is closed before the screen changes.
        dismissProgressDialog();
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    @Override
    public void startRegisterActivity() {
        startActivity(new Intent(this, RegisterStepsActivity.class));
    }

    @Override
    public void showInvalidLoginError() {
        dismissProgressDialog();
        Toast.makeText(this, R.string.login_error_invalid, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showPasswordRecovered() {
        Toast.makeText(this, R.string.login_recovered, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showUserNotExistsError() {
        Intent intent = new Intent(this, RegisterStepsActivity.class);
        // The typed email goes along so registration can fill it in, and finish removes the login
        // screen.
        intent.putExtra("autoFillEmail", mEmail.getText().toString());
        startActivity(intent);
        finish();
    }

    @Override
    public void setEmailLinkedinFields(String email) {
        mEmail.setText(email);
        // Once LinkedIn has supplied the email, the LinkedIn button is hidden.
        mLoginLinkedin.setVisibility(View.GONE);
    }

    @Override
    public void sendLinkedinDataToSignup(JSONObject user) {
        Intent intent = new Intent(this, RegisterStepsActivity.class);
        intent.putExtra(LINKEDIN_INFO, user.toString());
        startActivity(intent);
        finish();
    }

}
