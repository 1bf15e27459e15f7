package br.com.fenlerel.sbc.presentation.base.view;

import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Runs the permission flows of BaseActivity: CAMERA for showCamera and READ_EXTERNAL_STORAGE for
 * showGallery.
 */
@SuppressWarnings("all")
final class BaseActivityPermissionsDispatcher {
  /**
   * Every screen extends BaseActivity, so these codes must differ from the ones the screens'
   * own dispatchers use.
   */
  private static final int REQUEST_SHOWCAMERA = 2;

  private static final int REQUEST_SHOWGALLERY = 3;

  private static final String[] PERMISSION_SHOWCAMERA = new String[] {"android.permission.CAMERA"};

  private static final String[] PERMISSION_SHOWGALLERY = new String[] {"android.permission.READ_EXTERNAL_STORAGE"};

  private BaseActivityPermissionsDispatcher() {
  }

  static void showCameraWithPermissionCheck(@NonNull BaseActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWCAMERA)) {
      target.showCamera();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWCAMERA)) {
        target.showRationaleForCamera(new BaseActivityShowCameraPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_SHOWCAMERA, REQUEST_SHOWCAMERA);
      }
    }
  }

  static void showGalleryWithPermissionCheck(@NonNull BaseActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWGALLERY)) {
      target.showGallery();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWGALLERY)) {
        target.showRationaleForStorage(new BaseActivityShowGalleryPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_SHOWGALLERY, REQUEST_SHOWGALLERY);
      }
    }
  }

  static void onRequestPermissionsResult(@NonNull BaseActivity target, int requestCode,
      @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SHOWCAMERA:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.showCamera();
      } else {
        target.showDeniedForCamera();
      }
      break;
      case REQUEST_SHOWGALLERY:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.showGallery();
      } else {
        target.showDeniedForStorage();
      }
      break;
      default:
      break;
    }
  }

  private static final class BaseActivityShowCameraPermissionRequest implements PermissionRequest {
    private final WeakReference<BaseActivity> weakTarget;

    private BaseActivityShowCameraPermissionRequest(BaseActivity target) {
      this.weakTarget = new WeakReference<BaseActivity>(target);
    }

    @Override
    public void proceed() {
      BaseActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_SHOWCAMERA, REQUEST_SHOWCAMERA);
    }

    @Override
    public void cancel() {
      BaseActivity target = weakTarget.get();
      if (target == null) return;
      target.showDeniedForCamera();
    }
  }

  private static final class BaseActivityShowGalleryPermissionRequest implements PermissionRequest {
    private final WeakReference<BaseActivity> weakTarget;

    private BaseActivityShowGalleryPermissionRequest(BaseActivity target) {
      this.weakTarget = new WeakReference<BaseActivity>(target);
    }

    @Override
    public void proceed() {
      BaseActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_SHOWGALLERY, REQUEST_SHOWGALLERY);
    }

    @Override
    public void cancel() {
      BaseActivity target = weakTarget.get();
      if (target == null) return;
      target.showDeniedForStorage();
    }
  }
}
