/*
 * Screen shown while the logged-in user's email awaits verification. On entry it sends a
 * verification email unless it was started with extras, and it shows the user's address. It checks
 * verification again, silently, on every resume, so returning to it can move straight to the home
 * screen. Buttons resend the email, run a check that reports a negative answer, or log out after a
 * confirmation. All requests go through CheckEmailPresenter, which calls back into the
 * CheckEmailView methods here.
 */
package br.com.fenlerel.sbc.presentation.login.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import br.com.fenlerel.sbc.R;
import br.com.fenlerel.sbc.presentation.base.view.BaseActivity;
import br.com.fenlerel.sbc.presentation.home.view.HomeActivity;
import br.com.fenlerel.sbc.presentation.login.presenter.CheckEmailPresenter;

import butterknife.BindView;
import butterknife.OnClick;

public class CheckEmailActivity extends BaseActivity<CheckEmailPresenter> implements CheckEmailView {

    @BindView(R.id.text_email_verification)
    protected TextView mTextEmailVerification;

    @Override
    public int getLayoutId() {
        return R.layout.activity_check_email;
    }

    @Override
    @NonNull
    protected CheckEmailPresenter createPresenter(@NonNull Context context) {
        // The presenter keeps this activity as its view.
        return new CheckEmailPresenter(this);
    }

    @Override
    protected void tagScreenForAnalytics() {
        //FIXME Implement
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar();

        // With no extras the email is sent automatically; a caller that passes any extra skips the
        // send.
        if (getIntent().getExtras() == null) {
            mPresenter.sendVerifyEmail();
        }

        // Needs a logged-in user in the session, since the presenter reads the address from it.
        mTextEmailVerification.setText(getString(R.string.check_email_title, mPresenter.getUserEmail()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passing false keeps a negative answer quiet, so no toast appears each time the screen
        // comes back.
        mPresenter.verifyEmail(false);
    }

    private void setupToolbar() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // Up is hidden, but android.R.id.home is still routed to the logout dialog below.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setTitle(R.string.check_email_title_toolbar);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_exit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                showLogoutDialog();
                return true;
            case R.id.action_exit:
                showLogoutDialog();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void showLogoutDialog() {
        // Does not build a dialog for an activity that is already finishing.
        if (!isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(true);
            builder.setTitle(R.string.dialog_logout_title);
            builder.setMessage(R.string.dialog_logout_message);

            builder.setPositiveButton(R.string.dialog_logout_positive, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // The session is cleared before LoginActivity starts, and finish removes this
                    // screen from the back stack.
                    mPresenter.logout();
                    Intent intent = new Intent(CheckEmailActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
            builder.setNegativeButton(R.string.dialog_logout_negative, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });

            builder.show();
        }
    }

    @OnClick({R.id.check_email_send_again, R.id.check_email_validated, R.id.check_email_logout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.check_email_send_again:  // Send the email again
                mPresenter.sendVerifyEmail();
                break;

            case R.id.check_email_validated: // Check if it was verified
                mPresenter.verifyEmail(true);
                break;

            case R.id.check_email_logout:
                showLogoutDialog();
                break;

            default:
                break;
        }
    }

    @Override
    public void startHomeActivity() {
        startActivity(new Intent(this, HomeActivity.class));
        // finish keeps back navigation from returning to the verification screen.
        finish();
    }

    @Override
    public void showNotVerified() {
        Toast.makeText(CheckEmailActivity.this, R.string.check_email_not_verified, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSendVerifySuccess() {
        Toast.makeText(CheckEmailActivity.this, R.string.check_email_verified_success, Toast.LENGTH_SHORT).show();
    }

}
