/*
 * Routes calls to the activity's permission-guarded methods. Each WithPermissionCheck method runs
 * the target method at once when every permission in its group is held. Otherwise it shows the
 * activity's rationale dialog with a request object when the system advises one, or else asks the
 * system directly with the group's request code. onRequestPermissionsResult maps that code back:
 * it runs the guarded method when all results are granted and the denial handler otherwise.
 */
package br.com.fenlerel.sbc.presentation.qrcode.view;

import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

@SuppressWarnings("all")
final class QRCodeReaderActivityPermissionsDispatcher {
  /**
   * The two request codes must differ so that onRequestPermissionsResult can tell the camera and
   * location answers apart.
   */
  private static final int REQUEST_GETMYCURRENTLOCATION = 7;

  private static final int REQUEST_STARTCAMERA = 8;

  /**
   * Both location permissions form one group: hasSelfPermissions needs both to be held, and a
   * result counts as granted only if every entry is granted.
   */
  private static final String[] PERMISSION_GETMYCURRENTLOCATION = new String[] {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};

  private static final String[] PERMISSION_STARTCAMERA = new String[] {"android.permission.CAMERA"};

  private QRCodeReaderActivityPermissionsDispatcher() {
  }

  static void startCameraWithPermissionCheck(@NonNull QRCodeReaderActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTCAMERA)) {
      target.startCamera();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTCAMERA)) {
        target.showRationaleCamera(new QRCodeReaderActivityStartCameraPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_STARTCAMERA, REQUEST_STARTCAMERA);
      }
    }
  }

  static void getMyCurrentlocationWithPermissionCheck(@NonNull QRCodeReaderActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETMYCURRENTLOCATION)) {
      target.getMyCurrentlocation();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETMYCURRENTLOCATION)) {
        target.showOnRationale(new QRCodeReaderActivityGetMyCurrentlocationPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_GETMYCURRENTLOCATION, REQUEST_GETMYCURRENTLOCATION);
      }
    }
  }

  /**
   * Codes other than the two known ones fall to the default case and are ignored.
   */
  static void onRequestPermissionsResult(@NonNull QRCodeReaderActivity target, int requestCode,
      @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_GETMYCURRENTLOCATION:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.getMyCurrentlocation();
      } else {
        target.showOnPermissionDenied();
      }
      break;
      case REQUEST_STARTCAMERA:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.startCamera();
      } else {
        target.showDeniedCamera();
      }
      break;
      default:
      break;
    }
  }

  /**
   * Holds the activity weakly so a pending rationale dialog does not keep a destroyed activity
   * alive. Proceed and cancel do nothing once the activity has been collected.
   */
  private static final class QRCodeReaderActivityGetMyCurrentlocationPermissionRequest implements PermissionRequest {
    private final WeakReference<QRCodeReaderActivity> weakTarget;

    private QRCodeReaderActivityGetMyCurrentlocationPermissionRequest(QRCodeReaderActivity target) {
      this.weakTarget = new WeakReference<QRCodeReaderActivity>(target);
    }

    @Override
    public void proceed() {
      QRCodeReaderActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_GETMYCURRENTLOCATION, REQUEST_GETMYCURRENTLOCATION);
    }

    @Override
    public void cancel() {
      QRCodeReaderActivity target = weakTarget.get();
      if (target == null) return;
      target.showOnPermissionDenied();
    }
  }

  /**
   * Same pattern for the camera group; proceed re-sends the camera request and cancel leads to the
   * camera denial dialog.
   */
  private static final class QRCodeReaderActivityStartCameraPermissionRequest implements PermissionRequest {
    private final WeakReference<QRCodeReaderActivity> weakTarget;

    private QRCodeReaderActivityStartCameraPermissionRequest(QRCodeReaderActivity target) {
      this.weakTarget = new WeakReference<QRCodeReaderActivity>(target);
    }

    @Override
    public void proceed() {
      QRCodeReaderActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_STARTCAMERA, REQUEST_STARTCAMERA);
    }

    @Override
    public void cancel() {
      QRCodeReaderActivity target = weakTarget.get();
      if (target == null) return;
      target.showDeniedCamera();
    }
  }
}
