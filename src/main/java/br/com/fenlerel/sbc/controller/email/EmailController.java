/*
 * Starts email checks and verification-email sends off the caller's thread, creating one new task
 * per call on AsyncTask's shared thread pool. Each public method wraps the caller's listener, plus
 * any email string, in a private BaseController subclass. That subclass's onBackground calls the
 * matching method on the single EmailBO this controller owns. If submitting the task throws, the
 * failure is logged, reported to Crashlytics and passed to the listener as a GENERIC_ERROR
 * BusinessException instead of propagating to the caller.
 */
package br.com.fenlerel.sbc.controller.email;

import android.os.AsyncTask;
import android.support.annotation.NonNull;

import br.com.fenlerel.sbc.business.BusinessException;
import br.com.fenlerel.sbc.business.email.EmailBO;
import br.com.fenlerel.sbc.controller.BaseController;
import br.com.fenlerel.sbc.controller.ControllerListener;

import com.crashlytics.android.Crashlytics;

public class EmailController {

    private static final String TAG = EmailController.class.getName();

    /**
     * Shared by every task this controller starts. The inner task classes are non-static and reach
     * it through the enclosing instance, so tasks started close together may call it at the same
     * time on different pool threads.
     */
    private final EmailBO mEmailBO = new EmailBO();

    /**
     * Executor for verifying email
     */
    public void verifyEmail(@NonNull ControllerListener<Boolean> listener) {
        try {
            // A fresh task is built on each call because an AsyncTask can be executed only once.
            // THREAD_POOL_EXECUTOR lets the task run in parallel with other tasks instead of
            // queueing behind them on AsyncTask's serial default executor.
            new VerifyEmailAsyncTask(listener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            // Only failures while creating or submitting the task land here, such as a
            // RejectedExecutionException from a saturated pool. Anything thrown later inside
            // onBackground happens on another thread and is outside this try.
            android.util.Log.e(TAG, "Error executing: verifyEmail", e);
            Crashlytics.logException(e);
            listener.onError(new BusinessException(BusinessException.BusinessErrorCode.GENERIC_ERROR));
        }
    }

    /**
     * Executor for check email
     *
     * @param email Email
     */
    public void checkEmail(@NonNull String email, @NonNull ControllerListener<Boolean> listener) {
        try {
            new CheckEmailAsyncTask(email, listener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            android.util.Log.e(TAG, "Error executing: verifyEmail", e);
            Crashlytics.logException(e);
            listener.onError(new BusinessException(BusinessException.BusinessErrorCode.GENERIC_ERROR));
        }
    }

    /**
     * Executor for send email verification
     *
     * @param email Email
     */
    public void sendVerifyEmail(@NonNull String email, @NonNull ControllerListener<Boolean> listener) {
        try {
            new SendVerifyEmailAsyncTask(email, listener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            android.util.Log.e(TAG, "Error executing: sendVerifyEmail", e);
            Crashlytics.logException(e);
            listener.onError(new BusinessException(BusinessException.BusinessErrorCode.GENERIC_ERROR));
        }
    }

    /**
     * Executor for verifying email
     */
    private class VerifyEmailAsyncTask extends BaseController<Object, Object, Boolean> {

        VerifyEmailAsyncTask(@NonNull ControllerListener<Boolean> listener) {
            super(listener);
        }

        @Override
        protected Boolean onBackground() {
            return mEmailBO.verifyEmail();
        }
    }

    /**
     * Executor for check email
     */
    private class CheckEmailAsyncTask extends BaseController<Object, Object, Boolean> {

        private final String email;

        CheckEmailAsyncTask(@NonNull String email, @NonNull ControllerListener<Boolean> listener) {
            super(listener);
            this.email = email;
        }

        @Override
        protected Boolean onBackground() {
            return mEmailBO.checkEmail(email);
        }
    }

    /**
     * Executor for send email verification
     */
    private class SendVerifyEmailAsyncTask extends BaseController<Object, Object, Boolean> {

        private String email;

        SendVerifyEmailAsyncTask(@NonNull String email, @NonNull ControllerListener<Boolean> listener) {
            super(listener);
            this.email = email;
        }

        @Override
        protected Boolean onBackground() {
            return mEmailBO.sendVerifyEmail(this.email);
        }
    }
}
