/*
 * Loads past or future event lists and cancels a user's event registration without blocking the
 * caller, handing each request to EventBO inside a new task on AsyncTask's thread pool. The public
 * methods only log the request, build the matching private BaseController subclass with the
 * caller's listener and any UserEvent, and submit it. EventBO is actually called in that
 * subclass's onBackground. A submission failure is logged, sent to Crashlytics and reported to the
 * listener as a GENERIC_ERROR BusinessException, so the caller gets an error callback instead of
 * an exception.
 */
package br.com.fenlerel.sbc.controller.event;

import android.os.AsyncTask;
import android.support.annotation.NonNull;

import br.com.fenlerel.sbc.business.BusinessException;
import br.com.fenlerel.sbc.business.event.EventBO;
import br.com.fenlerel.sbc.controller.BaseController;
import br.com.fenlerel.sbc.controller.ControllerListener;
import br.com.fenlerel.sbc.data.model.EventFull;
import br.com.fenlerel.sbc.data.model.UserEvent;

import com.crashlytics.android.Crashlytics;

import java.util.List;

public class EventController {

    private static final String TAG = EventController.class.getName();

    /**
     * One EventBO serves every task started from this controller instance; the inner task classes
     * reach it through the enclosing instance.
     */
    private final EventBO mEventBO = new EventBO();

    /**
     * Retrieve past event list
     *
     * @param listener Controller listener to dispatch response
     */
    public void retrievePastEventList(@NonNull ControllerListener<List<EventFull>> listener) {
        android.util.Log.d(TAG, "Request past event list");
        try {
            // Each call submits a new task, so two list requests made back to back run as separate
            // tasks on a parallel pool and can finish in either order.
            new PastEventListControllerAsyncTask(listener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            android.util.Log.e(TAG, "Error executing: fetchPastEvents", e);
            Crashlytics.logException(e);
            listener.onError(new BusinessException(BusinessException.BusinessErrorCode.GENERIC_ERROR));
        }
    }

    /**
     * Retrieve future event list
     *
     * @param listener Controller listener to dispatch response
     */
    public void retrieveFutureEventList(@NonNull ControllerListener<List<EventFull>> listener) {
        android.util.Log.d(TAG, "Request past event list");
        try {
            new FutureEventListControllerAsyncTask(listener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            android.util.Log.e(TAG, "Error executing: fetchPastEvents", e);
            Crashlytics.logException(e);
            listener.onError(new BusinessException(BusinessException.BusinessErrorCode.GENERIC_ERROR));
        }
    }

    /**
     * Cancel event register
     *
     * @param userEvent Userevent
     * @param listener  Controller listener to dispatch response
     */
    public void cancelEventRegister(@NonNull UserEvent userEvent, @NonNull ControllerListener<Boolean> listener) {
        android.util.Log.d(TAG, "Request cancel event register");
        try {
            // The UserEvent is passed by reference and read later on a pool thread inside
            // onBackground, so changes made to it after this call may affect what is cancelled.
            new CancelEventRegisterControllerAsyncTask(userEvent, listener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            android.util.Log.e(TAG, "Error executing: cancelEventRegister", e);
            Crashlytics.logException(e);
            listener.onError(new BusinessException(BusinessException.BusinessErrorCode.GENERIC_ERROR));
        }
    }

    /**
     * Retrieve past event list
     */
    private class PastEventListControllerAsyncTask extends BaseController<Object, Object, List<EventFull>> {

        PastEventListControllerAsyncTask(@NonNull ControllerListener<List<EventFull>> listener) {
            super(listener);
        }

        @Override
        protected List<EventFull> onBackground() {
            return mEventBO.requestPastEventList();
        }
    }

    /**
     * Retrieve future event list
     */
    private class FutureEventListControllerAsyncTask extends BaseController<Object, Object, List<EventFull>> {

        FutureEventListControllerAsyncTask(@NonNull ControllerListener<List<EventFull>> listener) {
            super(listener);
        }

        @Override
        protected List<EventFull> onBackground() {
            return mEventBO.requestFutureEventList();
        }
    }

    /**
     * Cancel event register
     */
    private class CancelEventRegisterControllerAsyncTask extends BaseController<Object, Object, Boolean> {
        /**
         * Captured at construction so the background thread can pass it to cancelEventRegister. It
         * is final, so the reference cannot be swapped after the task is submitted.
         */
        private final UserEvent userEvent;

        CancelEventRegisterControllerAsyncTask(@NonNull UserEvent userEvent, @NonNull ControllerListener<Boolean> listener) {
            super(listener);
            this.userEvent = userEvent;
        }

        @Override
        protected Boolean onBackground() {
            return mEventBO.cancelEventRegister(userEvent);
        }
    }
}
