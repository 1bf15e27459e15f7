/*
 * Drives the READ_CONTACTS check for the contacts screen. When the permission is already held it
 * calls contacts(); when the system wants a rationale it shows that dialog; otherwise it asks the
 * system with request code 0. The system's answer returns through onRequestPermissionsResult,
 * which calls contacts() or showDeniedForContacts. The nested request object lets the rationale
 * dialog continue or abandon the flow later without holding the activity strongly.
 */
package br.com.fenlerel.sbc.presentation.appointment.view;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class AppointmentBookSyncActivityPermissionsDispatcher {

    /**
     * The register screen's dispatcher uses code 1. A result with any other code falls into the
     * default branch and is ignored here.
     */
    private static final int REQUEST_CONTACTS = 0;

    private static final String[] PERMISSION_CONTACTS = new String[]{"android.permission.READ_CONTACTS"};

    private AppointmentBookSyncActivityPermissionsDispatcher() {
    }

    static void contactsWithPermissionCheck(AppointmentBookSyncActivity target) {
        // Checked first so a user who already granted the permission sees no dialog at all.
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CONTACTS)) {
            target.contacts();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CONTACTS)) {
            target.showRationaleContacts(new AppointmentBookSyncActivityContactsPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_CONTACTS, REQUEST_CONTACTS);
        }
    }

    static void onRequestPermissionsResult(AppointmentBookSyncActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CONTACTS:
                // Every entry in grantResults must be granted for contacts() to run. Any refusal
                // leads to the denied dialog.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.contacts();
                } else {
                    target.showDeniedForContacts();
                }
                break;
            default:
                break;
        }
    }

    private static final class AppointmentBookSyncActivityContactsPermissionRequest implements PermissionRequest {

        /**
         * Held weakly so a dialog keeping this request does not keep a destroyed activity alive.
         * Once the activity is collected, proceed and cancel do nothing.
         */
        private final WeakReference<AppointmentBookSyncActivity> weakTarget;

        private AppointmentBookSyncActivityContactsPermissionRequest(AppointmentBookSyncActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            AppointmentBookSyncActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_CONTACTS, REQUEST_CONTACTS);
        }

        @Override
        public void cancel() {
            AppointmentBookSyncActivity target = weakTarget.get();
            if (target == null) return;
            // Cancelling the rationale leads to the same dialog as a refusal from the system.
            target.showDeniedForContacts();
        }
    }
}
