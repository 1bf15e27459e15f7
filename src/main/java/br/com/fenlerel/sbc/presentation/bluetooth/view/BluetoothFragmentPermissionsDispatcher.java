/*
 * Runs the fragment's location permission check. It reads the location at once when both
 * permissions are held, shows the rationale dialog when the platform says one is due, and
 * otherwise asks the system using request code 4. The answer comes back through the fragment's
 * onRequestPermissionsResult into this class, which then reads the location or shows the denied
 * dialog.
 */
package br.com.fenlerel.sbc.presentation.bluetooth.view;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class BluetoothFragmentPermissionsDispatcher {
    private static final int REQUEST_GETMYCURRENTLOCATION = 4;

    private static final String[] PERMISSION_GETMYCURRENTLOCATION = new String[] {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};

    private BluetoothFragmentPermissionsDispatcher() {
    }

    static void getMyCurrentlocationWithPermissionCheck(BluetoothFragment target) {
        if(PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_GETMYCURRENTLOCATION)) {
            target.getMyCurrentlocation();
        } else if(PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETMYCURRENTLOCATION)) {
            target.showOnRationale(new BluetoothFragmentGetMyCurrentlocationPermissionRequest(target));
        } else {
            target.requestPermissions(PERMISSION_GETMYCURRENTLOCATION, REQUEST_GETMYCURRENTLOCATION);
        }
    }

    /**
     * Only the request code sent by this class is handled; any other code is ignored.
     */
    static void onRequestPermissionsResult(BluetoothFragment target, int requestCode, int[] grantResults) {
        switch(requestCode) {
            case REQUEST_GETMYCURRENTLOCATION:
                // When PermissionUtils accepts the grant results the location is read; otherwise
                // the denied dialog is shown.
                if(PermissionUtils.verifyPermissions(grantResults)) {
                    target.getMyCurrentlocation();
                } else {
                    target.showOnPermissionDenied();
                }
            default:
        }
    }

    /**
     * Lets the rationale dialog continue or abandon the request later. It holds the fragment
     * weakly, so a pending dialog does not keep a destroyed fragment alive, and once the fragment
     * is collected, proceed and cancel do nothing.
     */
    private static final class BluetoothFragmentGetMyCurrentlocationPermissionRequest implements PermissionRequest {
        private final WeakReference<BluetoothFragment> weakTarget;

        private BluetoothFragmentGetMyCurrentlocationPermissionRequest(BluetoothFragment target) {
            this.weakTarget = new WeakReference(target);
        }

        public void proceed() {
            BluetoothFragment target = (BluetoothFragment)this.weakTarget.get();
            if(target == null) {
                return;
            }

            target.requestPermissions(BluetoothFragmentPermissionsDispatcher.PERMISSION_GETMYCURRENTLOCATION, REQUEST_GETMYCURRENTLOCATION);
        }

        public void cancel() {
            BluetoothFragment target = (BluetoothFragment)this.weakTarget.get();
            if(target == null) {
                return;
            }

            target.showOnPermissionDenied();
        }
    }
}
