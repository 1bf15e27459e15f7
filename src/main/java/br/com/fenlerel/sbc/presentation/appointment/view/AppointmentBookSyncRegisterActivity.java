/*
 * Offers contact sync as a step right after registration. Once READ_CONTACTS is granted it lists
 * the device contacts, and a switch decides whether the footer button sends them through the
 * presenter or just moves on. Sending, moving on, and the skip menu action all end in
 * startProfileActivity, which opens the profile for the logged-in user marked as coming from
 * registration and finishes this screen. The home arrow instead offers to log out back to the
 * login screen. Declining the permission dialogs leaves this screen open with an empty list, while
 * an empty contact list closes it.
 */
package br.com.fenlerel.sbc.presentation.appointment.view;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import br.com.fenlerel.sbc.R;
import br.com.fenlerel.sbc.data.model.AppointmentContact;
import br.com.fenlerel.sbc.mechanism.network.NetworkUtils;
import br.com.fenlerel.sbc.presentation.appointment.presenter.AppointmentBookSyncRegisterPresenter;
import br.com.fenlerel.sbc.presentation.appointment.view.adapter.AppointmentBookRecyclerAdapter;
import br.com.fenlerel.sbc.presentation.base.view.BaseActivity;
import br.com.fenlerel.sbc.presentation.login.view.LoginActivity;
import br.com.fenlerel.sbc.presentation.profile.view.ProfileActivity;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * The companion dispatcher calls the permission-annotated methods directly from this package, so
 * they must stay non-private.
 */
@RuntimePermissions
public class AppointmentBookSyncRegisterActivity extends BaseActivity<AppointmentBookSyncRegisterPresenter>
        implements AppointmentBookSyncRegisterView {

    @BindView(R.id.appointment_book_sync_switch)
    protected SwitchCompat mAppointmentBookSyncSwitch;

    @BindView(R.id.appointment_book_sync_list)
    protected RecyclerView mAppointmentBookSyncList;

    @BindView(R.id.footer_text_button)
    protected TextView mFooterTextButton;

    protected MenuItem mExitMenuItem;

    /**
     * Filled by the presenter's fetch callback. Its data is what the footer button sends when the
     * switch is on.
     */
    private AppointmentBookRecyclerAdapter mAdapter;

    @SuppressWarnings("NullableProblems")
    @NonNull
    @Override
    protected AppointmentBookSyncRegisterPresenter createPresenter(@NonNull final Context context) {
        return new AppointmentBookSyncRegisterPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_appointment_book_sync_register;
    }

    @Override
    protected void tagScreenForAnalytics() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All views are set up before the permission check. With the permission already granted,
        // the fetch starts at once, and its callback writes into the switch label and mAdapter.
        setupToolbar();
        setupSwitch();
        setupAppointmentsList();
        AppointmentBookSyncRegisterActivityPermissionsDispatcher.contactsWithPermissionCheck(this);
    }

    private void setupToolbar() {
        // The toolbar is found directly rather than through a bound field. getSupportActionBar is
        // only non-null after this call.
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        //noinspection ConstantConditions
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.left_menu_sync);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflated menu supplies action_exit, which onOptionsItemSelected turns into the skip
        // dialog.
        getMenuInflater().inflate(R.menu.menu_exit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Here the home arrow means logout, not back. Returning true keeps super from handling
        // these two items again.
        switch (item.getItemId()) {
            case (android.R.id.home):
                showLogoutDialog();
                return true;
            case (R.id.action_exit):
                showSkipDialog();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void showLogoutDialog() {
        // No dialog is shown once the activity is already closing.
        if (!isFinishing()) {
            new AlertDialog.Builder(this)
                    .setCancelable(true)
                    .setTitle(R.string.dialog_logout_title)
                    .setMessage(R.string.dialog_logout_message)
                    .setPositiveButton(R.string.dialog_logout_positive,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // After logging out, the login screen opens and this one
                                    // finishes, so back does not return to a logged-out sync step.
                                    mPresenter.logout();
                                    Intent intent = new Intent(AppointmentBookSyncRegisterActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            })
                    .setNegativeButton(R.string.dialog_logout_negative,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                    .show();
        }
    }

    private void showSkipDialog() {
        if (!isFinishing()) {
            new AlertDialog.Builder(this)
                    .setCancelable(true)
                    .setTitle(R.string.dialog_skip_title)
                    .setMessage(R.string.dialog_skip_message)
                    .setPositiveButton(R.string.dialog_skip_positive,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Skipping goes to the profile without sending any contacts.
                                    startProfileActivity();
                                }
                            })
                    .setNegativeButton(R.string.dialog_skip_negative,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                    .show();
        }
    }

    private void setupSwitch() {
        // The switch only changes the footer label. Whether to send is read from isChecked when
        // the footer button is clicked.
        mAppointmentBookSyncSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    mFooterTextButton.setText(R.string.sync);
                } else {
                    mFooterTextButton.setText(R.string.not_sync);
                }
            }
        });
    }

    private void setupAppointmentsList() {
        mAdapter = new AppointmentBookRecyclerAdapter();
        mAppointmentBookSyncList.setLayoutManager(new LinearLayoutManager(this));
        mAppointmentBookSyncList.setAdapter(mAdapter);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AppointmentBookSyncRegisterActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnShowRationale(Manifest.permission.READ_CONTACTS)
    protected void showRationaleContacts(final PermissionRequest request) {
        // Activate asks for the permission again. The null cancel listener only closes the dialog,
        // so no fetch runs and the list stays empty.
        new android.app.AlertDialog.Builder(this)
                .setTitle(R.string.contact_permission_rationale_title)
                .setMessage(R.string.contact_permission_rationale_message)
                .setPositiveButton(
                        R.string.contact_permission_rationale_activate,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                request.proceed();
                            }
                        }
                )
                .setNegativeButton(
                        R.string.contact_permission_rationale_cancel,
                        null
                )
                .show();
    }

    @OnPermissionDenied(Manifest.permission.READ_CONTACTS)
    protected void showDeniedForContacts() {
        // Activate opens this app's system settings page. Cancel only closes the dialog, leaving
        // the screen open without contacts.
        new android.app.AlertDialog.Builder(this)
                .setTitle(R.string.contact_permission_rationale_title)
                .setMessage(R.string.contact_permission_rationale_message)
                .setPositiveButton(
                        R.string.contact_permission_rationale_activate, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.fromParts("package", getPackageName(), null));
                                startActivityForResult(intent, 0);
                            }
                        }
                )
                .setNegativeButton(
                        R.string.contact_permission_rationale_cancel,
                        null
                )
                .show();
    }

    /**
     * Runs only with READ_CONTACTS granted, either right away in onCreate or after a granted
     * request result.
     */
    @NeedsPermission(Manifest.permission.READ_CONTACTS)
    protected void contacts() {
        mPresenter.fetchLocalContacts();
    }

    @Override
    public void showFetchContactsEmptyState() {
        // With no contacts to offer, the screen closes without opening the profile.
        finish();
    }

    @Override
    public void showFetchContactsSuccess(@NonNull final List<AppointmentContact> contacts) {
        // The label is built by plain concatenation: with 5 contacts it is the first string, then
        // "5", then the second string. Any spacing has to come from the resources.
        mAppointmentBookSyncSwitch.setText(getString(R.string.appointment_book_sync_show_fetch_contacts_sync)
                .concat(String.valueOf(contacts.size())).concat(getString(R.string.appointment_book_sync_show_fetch_contacts)));
        mAdapter.setData(contacts);
    }

    @Override
    public void showSendContactsSuccess() {
        Toast.makeText(this, R.string.contact_invite_success, Toast.LENGTH_SHORT).show();
        // Success continues to the profile, and startProfileActivity also finishes this screen.
        startProfileActivity();
    }

    @Override
    public void showSendContactsError() {
        // The screen stays open, so the user can retry or turn the switch off and continue without
        // sending.
        Toast.makeText(this, R.string.contact_invite_error, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showConnectionError() {
        Toast.makeText(this, getString(R.string.error_connection_invite), Toast.LENGTH_SHORT).show();
    }

    /**
     * Bound to footer_button, while the switch listener updates the text in mFooterTextButton.
     */
    @OnClick(R.id.footer_button)
    public void onClick() {
        // With the switch on, contacts are sent if a network is available. With it off, the user
        // goes straight to the profile.
        if(mAppointmentBookSyncSwitch.isChecked()) {
            if (!NetworkUtils.isNetworkAvailable(this)) {
                showConnectionError();
            } else {
                // The presenter reports the send's outcome; showSendContactsSuccess also opens the
                // profile and finishes this screen.
                mPresenter.sendContacts(mAdapter.getData());
            }
        } else {
            startProfileActivity();
        }
    }

    private void startProfileActivity() {
        Intent intent = new Intent(this, ProfileActivity.class);
        // The profile screen receives the presenter's logged-in user, and EXTRA_FROM_REGISTER set
        // to true marks that it was reached from this registration step.
        intent.putExtra("EXTRA_USER", mPresenter.getLoggedUser());
        intent.putExtra("EXTRA_FROM_REGISTER", true);
        startActivity(intent);
        // Finishing here means back from the profile does not reopen this step.
        finish();
    }
}
