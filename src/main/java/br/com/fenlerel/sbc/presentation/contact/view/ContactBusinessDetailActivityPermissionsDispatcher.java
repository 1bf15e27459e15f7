/*
 * Gates setupMap on ContactBusinessDetailActivity behind both location permissions, using the
 * PermissionsDispatcher library. If the permissions are already held, the map is set up at once.
 * If a rationale should be shown, the activity gets a request object it can proceed or cancel.
 * Otherwise the system dialog opens with REQUEST_SETUPMAP. The activity must forward its
 * permission results to onRequestPermissionsResult, which either sets up the map or reports
 * denial.
 */
package br.com.fenlerel.sbc.presentation.contact.view;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class ContactBusinessDetailActivityPermissionsDispatcher {
    private static final int REQUEST_SETUPMAP = 5;
    private static final String[] PERMISSION_SETUPMAP = new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};

    private ContactBusinessDetailActivityPermissionsDispatcher() {
    }

    static void setupMapWithPermissionCheck(ContactBusinessDetailActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SETUPMAP)) {
            target.setupMap();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SETUPMAP)) {
            target.showOnRationale(new ContactBusinessDetailActivityPermissionsDispatcher.ContactBusinessDetailActivitySetupMapPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_SETUPMAP, REQUEST_SETUPMAP);
        }

    }

    static void onRequestPermissionsResult(ContactBusinessDetailActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            // This case falls through to an empty default, so only this request code has any
            // effect.
            case REQUEST_SETUPMAP:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.setupMap();
                } else {
                    target.showOnPermissionDenied();
                }
            default:
        }
    }

    private static final class ContactBusinessDetailActivitySetupMapPermissionRequest implements PermissionRequest {
        /**
         * A weak reference keeps a pending request from holding the activity in memory. proceed
         * and cancel do nothing once the activity has been collected.
         */
        private final WeakReference<ContactBusinessDetailActivity> weakTarget;

        private ContactBusinessDetailActivitySetupMapPermissionRequest(ContactBusinessDetailActivity target) {
            this.weakTarget = new WeakReference(target);
        }

        public void proceed() {
            ContactBusinessDetailActivity target = (ContactBusinessDetailActivity) this.weakTarget.get();
            if (target != null) {
                ActivityCompat.requestPermissions(target, ContactBusinessDetailActivityPermissionsDispatcher.PERMISSION_SETUPMAP, REQUEST_SETUPMAP);
            }

        }

        public void cancel() {
            ContactBusinessDetailActivity target = (ContactBusinessDetailActivity) this.weakTarget.get();
            if (target != null) {
                target.showOnPermissionDenied();
            }

        }
    }
}
