/*
 * Fetches the notification list and the notification count, and sends acknowledgements for a list
 * of notifications, each as a separate background task on AsyncTask's thread pool. Every public
 * method wraps its listener, plus the notification list for acks, in a private BaseController
 * subclass. That subclass's onBackground delegates to the one NotificationBO held here. When
 * starting a task throws, the exception is logged, reported to Crashlytics and delivered to the
 * listener as a GENERIC_ERROR BusinessException.
 */
package br.com.fenlerel.sbc.controller.notification;

import android.os.AsyncTask;
import android.support.annotation.NonNull;

import br.com.fenlerel.sbc.business.BusinessException;
import br.com.fenlerel.sbc.business.notification.NotificationBO;
import br.com.fenlerel.sbc.controller.BaseController;
import br.com.fenlerel.sbc.controller.ControllerListener;
import br.com.fenlerel.sbc.data.model.Notification;

import com.crashlytics.android.Crashlytics;

import java.util.List;

public class NotificationController {

    private static final String TAG = NotificationController.class.getName();

    private final NotificationBO mNotificationBO = new NotificationBO();

    /**
     * On success this method returns without touching the listener. The listener is used here only
     * through onError, when building or submitting the task throws.
     */
    public void retrieveNotificationList(@NonNull ControllerListener<List<Notification>> listener) {
        android.util.Log.d(TAG, "Request notification list");
        try {
            new NotificationListControllerAsyncTask(listener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            android.util.Log.e(TAG, "Error executing: fetchStoreNotifications", e);
            Crashlytics.logException(e);
            listener.onError(new BusinessException(BusinessException.BusinessErrorCode.GENERIC_ERROR));
        }
    }

    /**
     * Same flow as the list request, except the task's result type is Integer, so the listener is
     * typed ControllerListener<Integer>.
     */
    public void retrieveNotificationCount(@NonNull ControllerListener<Integer> listener) {
        android.util.Log.d(TAG, "Request notification count");
        try {
            new NotificationCountControllerAsyncTask(listener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            android.util.Log.e(TAG, "Error executing: fetchStoreNotifications", e);
            Crashlytics.logException(e);
            listener.onError(new BusinessException(BusinessException.BusinessErrorCode.GENERIC_ERROR));
        }
    }

    /**
     * The caller's list reaches the task without a copy, and onBackground reads it later on a pool
     * thread, so edits made to the list after this call may be seen by the acknowledgement.
     */
    public void sendNotificationAck(@NonNull List<Notification> notificationList, @NonNull ControllerListener<Boolean> listener) {
        android.util.Log.d(TAG, "Request notification count");
        try {
            new NotificationAckControllerAsyncTask(notificationList, listener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            android.util.Log.e(TAG, "Error executing: send notification ack", e);
            Crashlytics.logException(e);
            listener.onError(new BusinessException(BusinessException.BusinessErrorCode.GENERIC_ERROR));
        }
    }

    /**
     * Executor for retrieving notification list
     *
     */
    private class NotificationListControllerAsyncTask extends BaseController<Object, Object, List<Notification>> {

        NotificationListControllerAsyncTask(@NonNull ControllerListener<List<Notification>> listener) {
            super(listener);
        }

        @Override
        protected List<Notification> onBackground() {
            return mNotificationBO.requestNotificationList();
        }
    }

    /**
     * Executor for retrieving notification count
     *
     */
    private class NotificationCountControllerAsyncTask extends BaseController<Object, Object, Integer> {

        NotificationCountControllerAsyncTask(@NonNull ControllerListener<Integer> listener) {
            super(listener);
        }

        @Override
        protected Integer onBackground() {
            return mNotificationBO.requestNotificationCount();
        }
    }

    /**
     * Executor for sending notification ack
     *
     */
    private class NotificationAckControllerAsyncTask extends BaseController<Object, Object, Boolean> {

        /**
         * Held for the background thread. Being final fixes the reference, but the contents are
         * whatever the caller's list holds when NotificationBO.sendNotificationAck runs.
         */
        private final List<Notification> mNotificationList;

        NotificationAckControllerAsyncTask(@NonNull List<Notification> notificationList, @NonNull ControllerListener<Boolean> listener) {
            super(listener);
            this.mNotificationList = notificationList;
        }

        @Override
        protected Boolean onBackground() {
            return mNotificationBO.sendNotificationAck(this.mNotificationList);
        }
    }
}
