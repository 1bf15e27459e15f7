package br.com.fenlerel.sbc.presentation.base.view;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.Toast;

import br.com.fenlerel.sbc.R;
import br.com.fenlerel.sbc.mechanism.camera.CameraManager;
import br.com.fenlerel.sbc.mechanism.camera.RetrieveImageListener;
import br.com.fenlerel.sbc.presentation.base.presenter.BasePresenter;

import butterknife.ButterKnife;
import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * Base of every screen. onCreate sets the layout, binds the views and creates the presenter, so
 * subclasses can use both right after super.onCreate. It also owns the progress dialog and the
 * picture flow (camera or gallery, then crop) run by CameraManager.
 */
@RuntimePermissions
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements BaseView {

    protected P mPresenter;

    private CameraManager mCameraManager;
    private ProgressDialog mProgressDialog;
    private boolean mActivityVisible;

    @NonNull
    protected abstract P createPresenter(@NonNull Context context);

    @LayoutRes
    public abstract int getLayoutId();

    protected abstract void tagScreenForAnalytics();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCameraManager = new CameraManager(this);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        mPresenter = createPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mActivityVisible = true;
        tagScreenForAnalytics();
    }

    @Override
    protected void onPause() {
        mActivityVisible = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        super.onDestroy();
    }

    /**
     * True between onResume and onPause.
     */
    public boolean isActivityVisible() {
        return mActivityVisible;
    }

    @NonNull
    public Context getContext() {
        return this;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showProgress() {
        showProgressDialog(R.string.alert_loading);
    }

    @Override
    public void hideProgress() {
        dismissProgressDialog();
    }

    @Override
    public void showProgressDialog(@StringRes int messageResId) {
        showProgressDialog(getString(messageResId));
    }

    /**
     * One dialog at a time: a second call only changes the message of the one showing.
     */
    @Override
    public void showProgressDialog(@NonNull String message) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.setMessage(message);
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    @Override
    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void showGenericError() {
        Toast.makeText(this, R.string.error_generic, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showConnectionError() {
        Toast.makeText(this, R.string.error_connection, Toast.LENGTH_SHORT).show();
    }

    /**
     * The listener gets the picture once it has been taken or picked and then cropped. Null stops
     * the delivery.
     */
    public void setRetrieveImageListener(@Nullable RetrieveImageListener listener) {
        mCameraManager.setRetrieveImageListener(listener);
    }

    public void showGalleryWithCheck() {
        BaseActivityPermissionsDispatcher.showGalleryWithPermissionCheck(this);
    }

    public void showCameraWithCheck() {
        BaseActivityPermissionsDispatcher.showCameraWithPermissionCheck(this);
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    void showCamera() {
        mCameraManager.startAndroidCamera();
    }

    @OnShowRationale(Manifest.permission.CAMERA)
    void showRationaleForCamera(final PermissionRequest request) {
        mCameraManager.showRequestProceedCamera(request);
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    void showDeniedForCamera() {
        mCameraManager.showSettingsCamera();
    }

    @NeedsPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    void showGallery() {
        mCameraManager.startAndroidGallery();
    }

    @OnShowRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
    void showRationaleForStorage(final PermissionRequest request) {
        mCameraManager.showRequestProceedStorage(request);
    }

    @OnPermissionDenied(Manifest.permission.READ_EXTERNAL_STORAGE)
    void showDeniedForStorage() {
        mCameraManager.showSettingsStorage();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        BaseActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mCameraManager.onActivityResult(requestCode, resultCode, data);
    }
}
