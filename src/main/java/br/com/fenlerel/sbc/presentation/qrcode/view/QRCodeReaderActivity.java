/*
 * Scans QR codes with the camera, looks up the user behind a scanned link through the presenter,
 * and adds that user as a contact, tagged with the device's last known position when one is
 * available. The screen asks for camera permission first, then location, then scans. Each decoded
 * code pauses the preview, and the view callbacks at the bottom either resume it or open the
 * contact dialog. Confirming that dialog triggers the add, and a successful add opens a
 * classification dialog whose buttons both close the screen. mCameraStarted and mMyLocation carry
 * state between lifecycle, permission and dialog callbacks.
 */
package br.com.fenlerel.sbc.presentation.qrcode.view;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import br.com.fenlerel.sbc.R;
import br.com.fenlerel.sbc.data.model.SimpleUser;
import br.com.fenlerel.sbc.data.model.type.AddContactType;
import br.com.fenlerel.sbc.data.model.type.ContactClassificationType;
import br.com.fenlerel.sbc.presentation.base.view.BaseActivity;
import br.com.fenlerel.sbc.presentation.global.view.dialog.CardClassificationDialog;
import br.com.fenlerel.sbc.presentation.qrcode.presenter.QRCodeReaderPresenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.Result;

import java.lang.reflect.Type;
import java.util.List;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * The RuntimePermissions annotation pairs with the dispatcher class. Each NeedsPermission method
 * must be reached through its WithPermissionCheck counterpart, and permission results must be
 * forwarded from onRequestPermissionsResult.
 */
@RuntimePermissions
public class QRCodeReaderActivity extends BaseActivity<QRCodeReaderPresenter> implements ZXingScannerView.ResultHandler, QRCodeReaderActivityView {

    private static final String TAG = "QRCodeReaderActivity";
    private ZXingScannerView mScannerView;
    /**
     * Card ids from the launching intent's "array" extra, parsed from JSON such as [3,7] into the
     * list [3, 7]. The list is passed unchanged to every addUserCards call.
     */
    private List<Integer> mMyCardsIds;
    /**
     * Best last known fix, or null when location was refused or no provider had one.
     */
    private Location mMyLocation;
    private CardClassificationDialog mClassificationDialog;
    /**
     * Guard flag set by startCamera and cleared in onPause, so the next resume can open the camera
     * again.
     */
    private boolean mCameraStarted;

    @NonNull
    @Override
    protected QRCodeReaderPresenter createPresenter(@NonNull Context context) {
        // The presenter receives this activity as its view.
        return new QRCodeReaderPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mScannerView = (ZXingScannerView) findViewById(R.id.preview);
        initializeActionBar();
        String array = getIntent().getStringExtra("array");
        Gson gson = new Gson();
        Type type = new TypeToken<List<Integer>>() {
        }.getType();
        // The TypeToken keeps the List<Integer> element type, which erasure would otherwise lose,
        // so Gson builds a list of Integer.
        mMyCardsIds = gson.fromJson(array, type);

        // The camera is requested here only when it is not yet granted. When it is already
        // granted, onResume starts it, so it is not started twice.
        // Location is requested once the camera request is answered, or here when the camera is
        // already granted, since only one request can run at a time. If it is refused or
        // nothing is found, mMyLocation stays null and contacts are added without coordinates.
        if (!permissionWasGranted()) {
            QRCodeReaderActivityPermissionsDispatcher.startCameraWithPermissionCheck(this);
        } else {
            QRCodeReaderActivityPermissionsDispatcher.getMyCurrentlocationWithPermissionCheck(this);
        }
    }

    protected void initializeActionBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar is optional in the layout; without it, no title or up button is set.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle(R.string.qrcode_reader_title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // Up navigation closes this screen rather than opening a parent screen.
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void tagScreenForAnalytics() {

    }

    /**
     * On the first grant the dispatcher's result callback may already have started the camera;
     * startCamera then does nothing, so it is never opened twice.
     */
    public void onResume() {
        super.onResume();
        if (permissionWasGranted()) {
            startCamera();
        }
    }

    public void onPause() {
        super.onPause();
        // Releases the camera whenever the screen leaves the foreground; clearing the flag lets
        // onResume reopen it.
        mScannerView.stopCamera();
        mCameraStarted = false;
    }

    /**
     * Does nothing while the flag is set. Registering this activity as the result handler before
     * starting makes decoded codes arrive in handleResult.
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    void startCamera() {
        if (mCameraStarted) {
            return;
        }
        mCameraStarted = true;
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();
    }

    /**
     * Reached when the camera request is refused. The settings button opens this app's details
     * page; on returning, onResume starts the camera if the permission was granted there. The
     * cancel button closes the screen, since it cannot scan without the camera.
     */
    @OnPermissionDenied(Manifest.permission.CAMERA)
    void showDeniedCamera() {
        new android.app.AlertDialog.Builder(this).
                setTitle(R.string.permission_rationale_title).
                setMessage(R.string.permission_rationale).
                setPositiveButton(R.string.contact_permission_rationale_activate, new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivityForResult(intent, 0);
                    }
                }).
                setNegativeButton(R.string.contact_permission_rationale_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int which) {
                        finish();
                    }
                }).show();
    }

    /**
     * Shown before asking again after an earlier refusal. Proceed sends the system request, whose
     * answer comes back through onRequestPermissionsResult; cancel closes the screen.
     */
    @OnShowRationale(Manifest.permission.CAMERA)
    void showRationaleCamera(final PermissionRequest request) {
        new android.app.AlertDialog.Builder(this).
                setTitle(R.string.permission_rationale_title).
                setMessage(R.string.permission_rationale).
                setPositiveButton(R.string.contact_permission_rationale_activate, new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int which) {
                        request.proceed();
                    }
                }).
                setNegativeButton(R.string.contact_permission_rationale_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int which) {
                        finish();
                    }
                }).show();
    }

    /**
     * Checks the camera permission directly, without the dispatcher, so lifecycle code can decide
     * whether to start the camera without showing any dialog.
     */
    private boolean permissionWasGranted() {
        return this.checkCallingOrSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher handles the result first, so a camera grant starts the camera before the
        // location request begins.
        QRCodeReaderActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
        // Location is chained after the camera answer whether it was granted or refused. Testing
        // permissions[0] keeps a location result, whose first entry is the coarse location
        // permission, from requesting location again. It also skips an empty array.
        if (permissions.length > 0 && Manifest.permission.CAMERA.equals(permissions[0])) {
            QRCodeReaderActivityPermissionsDispatcher.getMyCurrentlocationWithPermissionCheck(this);
        }
    }


    /**
     * Contact dialog for the last looked-up user; kept so that a newer result can dismiss it
     * first.
     */
    DialogQRCodeContact dialog;
    /**
     * After a result the scanner pauses its preview. It resumes only on an invalid code here, on a
     * failed lookup, or when the contact dialog is cancelled. On a successful lookup it stays paused while the
     * dialog is open.
     */
    @Override
    public void handleResult(Result rawResult) {

        if (rawResult.getText() != null) {
            Log.v(TAG, rawResult.getText()); // Prints scan results
            Log.v(TAG, rawResult.getBarcodeFormat().toString()); // Prints the scan format (qrcode, pdf417 etc.)
            Uri webpage = null;
            // Any exception while parsing the text or starting the lookup counts as an invalid
            // code: the progress dialog is dismissed, a toast is shown and scanning resumes.
            try {
                webpage = Uri.parse(rawResult.getText());
                mPresenter.getUserByUrl(this,webpage);
            }catch (Exception e) {
                dismissProgressDialog();
                Toast.makeText(this, R.string.qrcode_invalid, Toast.LENGTH_SHORT).show();
                mScannerView.resumeCameraPreview(this);
            }

        } else {
            Log.d(TAG, "No barcode captured, data is null");
        }

    }

    /**
     * Replaces any dialog that is still attached, then shows one for this user. Confirming adds
     * the user's cards; cancelling resumes scanning.
     */
    private void showDialogQrCodeContactDialog(final SimpleUser simpleUser) {
        if (dialog != null && dialog.isAdded()) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = DialogQRCodeContact.newInstance(simpleUser, null);
        dialog.show(getSupportFragmentManager(), DialogQRCodeContact.class.getSimpleName());
        dialog.setOnOpenClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Coordinates are read at click time, so a location found after the scan is still
                // used; with no fix, both coordinates are sent as null.
                if (mMyLocation != null){
                    mPresenter.addUserCards(simpleUser, mMyCardsIds, AddContactType.QR_CODE, mMyLocation.getLatitude(), mMyLocation.getLongitude());
                }else{
                    mPresenter.addUserCards(simpleUser, mMyCardsIds, AddContactType.QR_CODE, null, null);
                }

            }
        });
        dialog.setOnCancelClickListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mScannerView.resumeCameraPreview(QRCodeReaderActivity.this);
            }
        });
    }

    /**
     * Opened after a successful add. Confirming sends the chosen classification and description
     * for the user's id. Both confirm and close dismiss the dialog and finish the activity, which
     * ends the scan session.
     */
    private void showClassificationDialog(final SimpleUser user) {
        mClassificationDialog = new CardClassificationDialog(this, 0, "", new CardClassificationDialog.DialogListener() {
            @Override
            public void onConfirmClickListener(@NonNull ContactClassificationType contactClassificationType, @NonNull String classificationDescription) {
                mPresenter.classifyContact(user.getUserId(), contactClassificationType.getValue(), classificationDescription);
                mClassificationDialog.dismiss();
                finish();
            }

            @Override
            public void onCloseClickListener() {
                mClassificationDialog.dismiss();
                finish();
            }
        });

        mClassificationDialog.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_qrcode_reader;
    }

    /**
     * Uses only last known fixes from enabled providers, without requesting updates, and keeps the
     * one with the smallest accuracy radius. For example, with gps at 12 m and network at 40 m,
     * gps wins. Providers with no fix are skipped; if none has one, mMyLocation is set to null.
     */
    @NeedsPermission({Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    protected void getMyCurrentlocation() {


        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = lm.getProviders(true);
        Location bestLocation = null;
        for (int i = 0; i < providers.size(); i++) {
            String provider = providers.get(i);
            Location location = lm.getLastKnownLocation(provider);
            if (location == null) {
                continue;
            }
            if (bestLocation == null || location.getAccuracy() < bestLocation.getAccuracy()) {
                bestLocation = location;
            }
        }
        mMyLocation = bestLocation;

    }

    /**
     * The dialog cannot be cancelled, so the user must choose. Retrying runs the full check again,
     * which may show the rationale, ask again, or read the location if it was granted in the
     * meantime. Declining leaves mMyLocation null while scanning continues.
     */
    @OnPermissionDenied({Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    void showOnPermissionDenied() {
        new android.support.v7.app.AlertDialog.Builder(this).
                setMessage(R.string.permission_location).
                setCancelable(false).
                setPositiveButton(R.string.permission_location_positive_ok, new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int which) {
                        QRCodeReaderActivityPermissionsDispatcher.getMyCurrentlocationWithPermissionCheck(QRCodeReaderActivity.this);
                    }
                }).setNegativeButton(R.string.permission_location_decline, new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int which) {/*do nothing*/}
                }).show();
    }

    /**
     * Same dialog as the denial case, but retrying sends the pending request through proceed.
     */
    @OnShowRationale({Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    void showOnRationale(final PermissionRequest request) {
        new android.support.v7.app.AlertDialog.Builder(this).
                setMessage(R.string.permission_location).
                setCancelable(false).
                setPositiveButton(R.string.permission_location_positive_ok, new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int which) {
                        request.proceed();

                    }
                }).setNegativeButton(R.string.permission_location_decline, new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int which) {/*do nothing*/}
                }).show();
    }

    /**
     * A successful add moves straight to classification. The scanner stays paused because the
     * classification dialog finishes the screen.
     */
    @Override
    public void showFriendAddSuccess(@NonNull SimpleUser user) {
        Toast.makeText(getContext(), R.string.home_contact_add_success, Toast.LENGTH_SHORT).show();
        showClassificationDialog(user);
    }

    @Override
    public void showConnectionError() {
        Toast.makeText(this, getString(R.string.error_connection_add_contact), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showFriendAlreadyExists() {
        Toast.makeText(getContext(), R.string.home_contact_add_aleready_exists, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showGetTradingCardsSuccess(@NonNull SimpleUser user) {
        showDialogQrCodeContactDialog(user);
    }

    @Override
    public void showGetTradingCardsError() {
        // A failed lookup shows a toast and resumes the preview so another code can be scanned.
        Toast.makeText(this, getString(R.string.home_error_text), Toast.LENGTH_SHORT).show();
        mScannerView.resumeCameraPreview(this);
    }
}
