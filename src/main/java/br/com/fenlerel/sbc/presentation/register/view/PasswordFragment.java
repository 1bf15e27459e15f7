/*
 * First registration step: collects email, password, confirmation and acceptance of the terms. The
 * email is prefilled from the hosting activity's intent, and when the arguments carry a User, all
 * three text fields are filled from it. The hosting RegisterStepsActivity calls validateFields and
 * then getUserMobile to read what was entered; this fragment never moves the pager itself. When
 * the pager shows it, onAdapterChangedToThisFragment sets the activity's title and footer, while
 * the help button and the terms and privacy links only open a dialog or an external page.
 */
package br.com.fenlerel.sbc.presentation.register.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.CheckBox;

import br.com.fenlerel.sbc.R;
import br.com.fenlerel.sbc.data.model.User;
import br.com.fenlerel.sbc.mechanism.Util;
import br.com.fenlerel.sbc.presentation.base.presenter.BasePresenter;
import br.com.fenlerel.sbc.presentation.base.view.BaseFragment;
import br.com.fenlerel.sbc.presentation.global.view.listener.AdapterAwareFragment;
import br.com.fenlerel.sbc.presentation.login.view.LoginActivity;
import br.com.fenlerel.sbc.presentation.register.view.adapter.RegisterStepsPagerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import org.json.JSONException;
import org.json.JSONObject;

public class PasswordFragment extends BaseFragment<BasePresenter> implements AdapterAwareFragment<RegisterStepsActivity> {

    @BindView(R.id.register_email_input_layout)
    protected TextInputLayout mRegisterEmailInputLayout;
    @BindView(R.id.register_email)
    protected TextInputEditText mRegisterEmail;
    @BindView(R.id.register_password)
    protected TextInputEditText mRegisterPassword;
    @BindView(R.id.register_password_confirmation)
    protected TextInputEditText mRegisterPasswordConfirmation;
    @BindView(R.id.register_terms_check_box)
    protected CheckBox mRegisterTerms;

    /**
     * User read from the arguments under EXTRA_USER, used only to refill the form.
     */
    private User mUser;
    
    @Override
    public void onResume() {
        super.onResume();

        // The intent-based prefill runs first, so a User read next from the arguments overwrites
        // the email with its own.
        setAutoFillEmail();
        if (getArguments() != null) {
            mUser = (User) getArguments().getSerializable("EXTRA_USER");
            initializeForms();
        }
    }

    private void initializeForms() {
        // Both password fields get the same stored password, so a restored form passes the match
        // check in validateFields.
        mRegisterEmail.setText(mUser.getEmail());
        mRegisterPassword.setText(mUser.getPassword());
        mRegisterPasswordConfirmation.setText(mUser.getPassword());
    }

    @Override
    protected void tagScreenForAnalytics() {

    }

    @NonNull
    @Override
    protected BasePresenter createPresenter(@NonNull final Context context) {
        // This fragment makes no presenter calls of its own; the activity's presenter does the
        // server work for this step.
        return BasePresenter.nullPresenter(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_register_password;
    }

    @Override
    public void onAdapterChangedToThisFragment(@NonNull final RegisterStepsActivity activity) {
        // Passes no image listener, and the PASSWORD_FRAGMENT type makes the activity hide its
        // Previous footer.
        activity.setFragmentConfiguration(R.string.register_password_title, null,
                RegisterStepsPagerAdapter.FragmentType.PASSWORD_FRAGMENT.getValue());
    }

    /**
     * The LoginActivity.LINKEDIN_INFO extra, parsed as JSON, wins over the plain autoFillEmail
     * extra, which is used only when non-blank; autoFillEmail is the same key
     * RegisterStepsActivity.showEmailCantBeUsed puts on the login intent. Malformed JSON or a
     * missing emailAddress key throws JSONException, which leaves the field as it was.
     */
    protected void setAutoFillEmail() {
        try {
            if (getActivity().getIntent().getStringExtra(LoginActivity.LINKEDIN_INFO) != null) {
                JSONObject jsonObject = new JSONObject(getActivity().getIntent().getStringExtra(LoginActivity.LINKEDIN_INFO));
                mRegisterEmail.setText(jsonObject.getString("emailAddress"));
            } else {
                String autoFillEmail = getActivity().getIntent().getStringExtra("autoFillEmail");
                if (autoFillEmail != null && !autoFillEmail.trim().isEmpty()) {
                    mRegisterEmail.setText(autoFillEmail);
                }
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Checks run in a fixed order, email, password, confirmation, terms, and stop at the first
     * failure, which puts its error on that field and focuses it, so at most one new error appears
     * per call. Only the email layout's error is cleared up front. Reaching the final return means
     * every check passed.
     */
    public boolean validateFields() {
        boolean valid = true;

        String email = mRegisterEmail.getText().toString();
        String password = mRegisterPassword.getText().toString();
        String confirmation = mRegisterPasswordConfirmation.getText().toString();


        mRegisterEmailInputLayout.setError(null);
        if (email.trim().isEmpty()) {
            mRegisterEmailInputLayout.setError(getString(R.string.register_error_mandatory_field));
            mRegisterEmail.requestFocus();
            return false;
        } else if (!Util.isValidEmail(email)) {
            mRegisterEmailInputLayout.setError(getString(R.string.register_error_email_field));
            mRegisterEmail.requestFocus();
            return false;
        }

        if (password.trim().isEmpty()) {
            mRegisterPassword.setError(getString(R.string.register_error_mandatory_field));
            mRegisterPassword.requestFocus();
            return false;
        } else if (password.length() < 6) {
            mRegisterPassword.setError(getString(R.string.register_error_password_length));
            mRegisterPassword.requestFocus();
            return false;
        }

        if (confirmation.trim().isEmpty()) {
            mRegisterPasswordConfirmation.setError(getString(R.string.register_error_mandatory_field));
            mRegisterPasswordConfirmation.requestFocus();
            return false;
        } else if (!password.equals(confirmation)) {
            mRegisterPasswordConfirmation.setError(getString(R.string.register_error_password_match_field));
            mRegisterPasswordConfirmation.requestFocus();
            return false;
        }

        if (!mRegisterTerms.isChecked()) {
            mRegisterTerms.setError(getString(R.string.register_error_terms));
            mRegisterTerms.requestFocus();
            return false;
        }

        return valid;
    }

    /**
     * Builds a new User holding only email and password on each call; the activity calls this
     * several times per tap and gets a fresh object each time.
     */
    public User getUserMobile() {
        User user = new User();

        user.setEmail(mRegisterEmail.getText().toString());
        user.setPassword(mRegisterPassword.getText().toString());

        return user;
    }

    @OnClick(R.id.register_help)
    protected void onHelpClick() {
        // Informational dialog whose single button just dismisses it.
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.register_personal_help_title)
                .setMessage(R.string.register_personal_help_message)
                .setPositiveButton(R.string.register_personal_help_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @OnClick({R.id.register_terms, R.id.register_policy_privacy})
    public void onClick(View v) {
        // One handler serves both links and picks the page by the clicked view's id.
        switch (v.getId()) {
            case R.id.register_terms:
                startUri("http://app.example/termos");
                break;
            case R.id.register_policy_privacy:
                startUri("http://app.example/privacidade");
                break;
        }
    }

    private void startUri(@NonNull String url) {
        // ACTION_VIEW lets whichever installed app handles the URL open it, outside this activity.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }
}
