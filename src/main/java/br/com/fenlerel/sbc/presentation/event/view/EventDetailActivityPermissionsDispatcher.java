/*
 * Gates the map setup of EventDetailActivity behind the coarse and fine location permissions.
 * setupMapWithPermissionCheck calls setupMap at once when both permissions are held. Otherwise it
 * either passes a PermissionRequest to showOnRationale or asks the system directly. The activity
 * must forward its permission results to onRequestPermissionsResult here, so that request code 6
 * ends in setupMap or showOnPermissionDenied.
 */
package br.com.fenlerel.sbc.presentation.event.view;

import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class EventDetailActivityPermissionsDispatcher {
  /**
   * Request code used both by the direct request and by the rationale's proceed path;
   * onRequestPermissionsResult ignores results that carry any other code.
   */
  private static final int REQUEST_SETUPMAP = 6;

  private static final String[] PERMISSION_SETUPMAP = new String[] {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};

  private EventDetailActivityPermissionsDispatcher() {
  }

  static void setupMapWithPermissionCheck(@NonNull EventDetailActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SETUPMAP)) {
      target.setupMap();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SETUPMAP)) {
        // The rationale path hands control to the activity, which later calls proceed or cancel on
        // the request object.
        target.showOnRationale(new EventDetailActivitySetupMapPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_SETUPMAP, REQUEST_SETUPMAP);
      }
    }
  }

  static void onRequestPermissionsResult(@NonNull EventDetailActivity target, int requestCode,
      @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SETUPMAP:
      // The map is set up only when verifyPermissions accepts the grant results; otherwise the
      // activity shows its denied state.
      if (PermissionUtils.verifyPermissions(grantResults)) {
          target.setupMap();
      } else {        target.showOnPermissionDenied();
      }
      break;
      default:
      break;
    }
  }

  private static final class EventDetailActivitySetupMapPermissionRequest implements PermissionRequest {
    /**
     * Holding the activity weakly means a pending rationale does not keep a finished activity
     * alive; once the activity is collected, proceed and cancel just return.
     */
    private final WeakReference<EventDetailActivity> weakTarget;

    private EventDetailActivitySetupMapPermissionRequest(EventDetailActivity target) {
      this.weakTarget = new WeakReference<EventDetailActivity>(target);
    }

    @Override
    public void proceed() {
      EventDetailActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_SETUPMAP, REQUEST_SETUPMAP);
    }

    @Override
    public void cancel() {
      EventDetailActivity target = weakTarget.get();
      if (target == null) return;
      target.showOnPermissionDenied();
    }
  }
}
