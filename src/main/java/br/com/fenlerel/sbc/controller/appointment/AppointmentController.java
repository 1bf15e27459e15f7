/*
 * Starts contact-book operations as background tasks and reports back through the caller's
 * listener. Each public method builds a new inner task, which captures its inputs and uses the
 * shared ContactBO, and runs it on AsyncTask's thread pool. BaseController then delivers the BO's
 * value or BusinessException on the main thread. If launching the task itself throws, the listener
 * gets GENERIC_ERROR at once, on the calling thread.
 */
package br.com.fenlerel.sbc.controller.appointment;

import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.util.Log;

import br.com.fenlerel.sbc.business.BusinessException;
import br.com.fenlerel.sbc.business.contact.ContactBO;
import br.com.fenlerel.sbc.controller.BaseController;
import br.com.fenlerel.sbc.controller.ControllerListener;
import br.com.fenlerel.sbc.data.model.AppointmentContact;
import br.com.fenlerel.sbc.data.model.AppointmentContactResponse;

import com.crashlytics.android.Crashlytics;

import java.util.List;

public class AppointmentController {

    private static final String TAG = AppointmentController.class.getSimpleName();

    /**
     * One ContactBO serves every task this controller starts, and pool threads may use it at the
     * same time.
     */
    private final ContactBO mContactBO = new ContactBO();

    // Get appointments local
    public synchronized void getAppointmentsBookLocal(@NonNull ControllerListener<List<AppointmentContact>> controllerListener) {
        // synchronized covers only creating and submitting the task. The BO call runs later on a
        // pool thread, so callers never wait on each other's background work.
        try {
            // THREAD_POOL_EXECUTOR lets this task run alongside others instead of queueing behind
            // them on AsyncTask's default serial executor.
            new GetAppointmentsBookLocalTask(controllerListener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception ex) {
            Log.e(TAG, "Error executing: getAppointmentsBookLocal", ex);
            Crashlytics.logException(ex);
            controllerListener.onError(new BusinessException(BusinessException.BusinessErrorCode.GENERIC_ERROR));
        }
    }
    /**
     * The raw listener type means T is checked only at the public method's signature, not inside
     * the task.
     */
    private class GetAppointmentsBookLocalTask extends BaseController<Void, Void, List<AppointmentContact>> {
        GetAppointmentsBookLocalTask(@NonNull ControllerListener controllerListener) {
            super(controllerListener);
        }

        @Override
        protected List<AppointmentContact> onBackground() {
            return mContactBO.getAppointmentsBookLocal();
        }
    }

    // Get appointments remote
    public synchronized void getAppointmentsBookRemote(@NonNull ControllerListener<List<AppointmentContactResponse>> controllerListener) {
        try {
            new GetAppointmentsBookRemoteTask(controllerListener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception ex) {
            Log.e(TAG, "Error executing: getAppointmentsBookLocal", ex);
            Crashlytics.logException(ex);
            controllerListener.onError(new BusinessException(BusinessException.BusinessErrorCode.GENERIC_ERROR));
        }
    }
    private class GetAppointmentsBookRemoteTask extends BaseController<Void, Void, List<AppointmentContactResponse>> {
        GetAppointmentsBookRemoteTask(@NonNull ControllerListener controllerListener) {
            super(controllerListener);
        }
        @Override
        protected List<AppointmentContactResponse> onBackground() {
            return mContactBO.getAppointmentsBookContacts();
        }
    }

    // Send appointments contacts
    public synchronized void sendAppointmentsContacts(@NonNull List<AppointmentContact> contacts, @NonNull ControllerListener<Boolean> controllerListener) {
        // The list reference is stored in the task and read later on a pool thread, so changes
        // made to it before the task runs are seen by the BO call.
        try {
            new SendContactListTask(contacts, controllerListener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception ex) {
            Log.e(TAG, "Error executing: getAppointmentsBookContacts", ex);
            Crashlytics.logException(ex);
            controllerListener.onError(new BusinessException(BusinessException.BusinessErrorCode.GENERIC_ERROR));
        }
    }
    private class SendContactListTask extends BaseController<Void, Void, Boolean> {
        private final List<AppointmentContact> contacts;
        SendContactListTask(@NonNull List<AppointmentContact> contacts, @NonNull ControllerListener controllerListener) {
            super(controllerListener);
            this.contacts = contacts;
        }
        @Override
        protected Boolean onBackground() {
            // The contacts go through the list-taking overload of getAppointmentsBookContacts, and
            // its Boolean reaches onSuccess.
            return mContactBO.getAppointmentsBookContacts(contacts);
        }
    }
}
