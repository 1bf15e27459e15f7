/*
 * Drives the READ_CONTACTS check for the registration sync screen. When the permission is already
 * held it calls contacts(); when the system wants a rationale it shows that dialog with a request
 * object; otherwise it asks the system with request code 1. The system's answer returns through
 * onRequestPermissionsResult, which runs contacts() when everything is granted and
 * showDeniedForContacts otherwise. The nested request holds the activity weakly, so a rationale
 * dialog outliving the screen continues nothing.
 */
package br.com.fenlerel.sbc.presentation.appointment.view;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class AppointmentBookSyncRegisterActivityPermissionsDispatcher {

    /**
     * Code 1 differs from the plain sync screen's 0. A result with any other code hits the default
     * branch and is ignored.
     */
    private static final int REQUEST_CONTACTS = 1;

    private static final String[] PERMISSION_CONTACTS = new String[]{"android.permission.READ_CONTACTS"};

    private AppointmentBookSyncRegisterActivityPermissionsDispatcher() {
    }

    static void contactsWithPermissionCheck(AppointmentBookSyncRegisterActivity target) {
        // Checked first so a user who already granted the permission sees no dialog before the
        // contacts load.
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CONTACTS)) {
            target.contacts();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CONTACTS)) {
            // The activity's rationale dialog calls proceed on this request, which repeats the
            // system request with code 1.
            target.showRationaleContacts(new AppointmentBookSyncRegisterActivityContactsPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_CONTACTS, REQUEST_CONTACTS);
        }
    }

    static void onRequestPermissionsResult(AppointmentBookSyncRegisterActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CONTACTS:
                // Every entry in grantResults must be granted for contacts() to run. Any refusal
                // shows the settings dialog instead.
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

    private static final class AppointmentBookSyncRegisterActivityContactsPermissionRequest implements PermissionRequest {

        /**
         * Held weakly so the dialog does not keep a finished activity alive. A collected target
         * makes proceed and cancel return without doing anything.
         */
        private final WeakReference<AppointmentBookSyncRegisterActivity> weakTarget;

        private AppointmentBookSyncRegisterActivityContactsPermissionRequest(AppointmentBookSyncRegisterActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            AppointmentBookSyncRegisterActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_CONTACTS, REQUEST_CONTACTS);
        }

        @Override
        public void cancel() {
            AppointmentBookSyncRegisterActivity target = weakTarget.get();
            if (target == null) return;
            // Cancelling leads to the same dialog as a refusal from the system.
            target.showDeniedForContacts();
        }
    }
}
