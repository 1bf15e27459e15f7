/*
 * Lists the device's contacts and lets the user send them through the presenter as invitations. On
 * creation it sets up the toolbar and list, then asks the permissions dispatcher to run
 * contacts(), which happens only once READ_CONTACTS is granted. The presenter answers through
 * showFetchContactsSuccess or showFetchContactsEmptyState. The invite button sends the adapter's
 * current data when the network is available, and the presenter reports the result through
 * showSendContactsSuccess or showSendContactsError. If the permission is denied, or its rationale
 * is declined, a dialog appears whose cancel button closes the screen.
 */
package br.com.fenlerel.sbc.presentation.appointment.view;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import br.com.fenlerel.sbc.R;
import br.com.fenlerel.sbc.data.model.AppointmentContact;
import br.com.fenlerel.sbc.mechanism.network.NetworkUtils;
import br.com.fenlerel.sbc.presentation.appointment.presenter.AppointmentBookSyncPresenter;
import br.com.fenlerel.sbc.presentation.appointment.view.adapter.AppointmentBookRecyclerAdapter;
import br.com.fenlerel.sbc.presentation.base.view.BaseActivity;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * The companion dispatcher in this package calls the permission-annotated methods below directly,
 * so they must not become private.
 */
@RuntimePermissions
public class AppointmentBookSyncActivity extends BaseActivity<AppointmentBookSyncPresenter>
        implements AppointmentBookSyncView {

    /**
     * These are filled in by the view binding when the layout is bound and set back to null by its
     * unbind.
     */
    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;

    @BindView(R.id.appointment_book_list)
    protected RecyclerView mAppointmentsBookList;

    @BindView(R.id.invite_button)
    protected Button mInviteButton;

    /**
     * The presenter gets this activity as its view, so its callbacks land on the show* methods
     * below.
     */
    @SuppressWarnings("NullableProblems")
    @NonNull
    @Override
    protected AppointmentBookSyncPresenter createPresenter(@NonNull final Context context) {
        return new AppointmentBookSyncPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_appointment;
    }

    @Override
    protected void tagScreenForAnalytics() {

    }

    /**
     * Created in setupAppointmentsList during onCreate. It holds the contacts the invite button
     * sends, so it must exist before any fetch callback calls setData.
     */
    protected AppointmentBookRecyclerAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar();
        // The list must be ready before the permission check below. With the permission already
        // granted, contacts() runs at once, and the fetch callbacks write into mAdapter.
        setupAppointmentsList();
        AppointmentBookSyncActivityPermissionsDispatcher.contactsWithPermissionCheck(this);
    }

    private void setupAppointmentsList() {
        mAdapter = new AppointmentBookRecyclerAdapter();
        mAppointmentsBookList.setLayoutManager(new LinearLayoutManager(this));
        mAppointmentsBookList.setAdapter(mAdapter);
    }

    private void setupToolbar() {
        // getSupportActionBar only returns this toolbar after setSupportActionBar, so the two
        // calls below depend on this line running first.
        setSupportActionBar(mToolbar);
        //noinspection ConstantConditions
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.left_menu_sync);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow just closes the screen. super still runs and supplies the return value.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.invite_button)
    protected void onInviteButton() {
        // Offline, only a connection toast is shown and nothing is sent. The user can tap again
        // once connected.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showConnectionError();
        } else {
            // The presenter reports the send's outcome; showSendContactsSuccess also finishes the activity.
            mPresenter.sendContacts(mAdapter.getData());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher only acts on its own request code (0). It calls contacts() when every
        // result is granted and showDeniedForContacts otherwise.
        AppointmentBookSyncActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Shown when the system says a rationale is needed. Activate continues the permission request,
     * while cancel closes the screen, because without contacts there is nothing to list.
     */
    @OnShowRationale(Manifest.permission.READ_CONTACTS)
    protected void showRationaleContacts(final PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.contact_permission_rationale_title)
                .setMessage(R.string.contact_permission_rationale_message)
                .setPositiveButton(
                        R.string.contact_permission_rationale_activate,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // proceed requests READ_CONTACTS again with the same code, so the
                                // answer comes back through onRequestPermissionsResult.
                                request.proceed();
                            }
                        }
                )
                .setNegativeButton(
                        R.string.contact_permission_rationale_cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }
                )
                .show();
    }

    /**
     * Reached after the user refuses the permission. Activate opens this app's system settings
     * page, where the permission can be switched on; cancel closes the screen.
     */
    @OnPermissionDenied(Manifest.permission.READ_CONTACTS)
    protected void showDeniedForContacts() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.contact_permission_rationale_title)
                .setMessage(R.string.contact_permission_rationale_message)
                .setPositiveButton(
                        R.string.contact_permission_rationale_activate, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                // A "package" URI carrying this app's package name tells the
                                // settings screen which app's details page to open.
                                intent.setData(Uri.fromParts("package", getPackageName(), null));
                                startActivityForResult(intent, 0);
                            }
                        }
                )
                .setNegativeButton(
                        R.string.contact_permission_rationale_cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }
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
        // With no contacts, the invite button is hidden, so an empty list can't be sent.
        mInviteButton.setVisibility(View.GONE);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void showFetchContactsSuccess(@NonNull final List<AppointmentContact> contacts) {
        // The button text comes from the contact_count format with the list size. With 12
        // contacts, that format is filled with 12.
        mAdapter.setData(contacts);
        mInviteButton.setVisibility(View.VISIBLE);
        mInviteButton.setText(getString(R.string.contact_count, contacts.size()));
    }

    @Override
    public void showSendContactsSuccess() {
        Toast.makeText(this, R.string.contact_invite_success, Toast.LENGTH_SHORT).show();
        // Closing after a successful send means the same list can't be sent again from this
        // screen.
        finish();
    }

    @Override
    public void showSendContactsError() {
        // The screen stays open with its list, so tapping invite again retries the send.
        Toast.makeText(this, R.string.contact_invite_error, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showConnectionError() {
        Toast.makeText(this, getString(R.string.error_connection_invite), Toast.LENGTH_SHORT).show();
    }
}
