/*
 * Runs user account operations as background tasks on AsyncTask's thread pool: authentication,
 * registration, profile update, password change and recovery, lookups by id or phone, and the
 * trading-card request. Each public method logs the request, creates a private BaseController
 * subclass that stores its arguments in fields, and submits it. That subclass's onBackground
 * passes the fields unchanged to the matching UserBO method. All tasks from one controller share
 * one UserBO and may run concurrently. Each call starts its own task, so the methods need no set
 * order. If submission throws, the caller gets a GENERIC_ERROR BusinessException through onError.
 */
package br.com.fenlerel.sbc.controller.user;

import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import br.com.fenlerel.sbc.business.BusinessException;
import br.com.fenlerel.sbc.business.user.UserBO;
import br.com.fenlerel.sbc.controller.BaseController;
import br.com.fenlerel.sbc.controller.ControllerListener;
import br.com.fenlerel.sbc.data.model.Card;
import br.com.fenlerel.sbc.data.model.TradingCardResponse;
import br.com.fenlerel.sbc.data.model.User;

import com.crashlytics.android.Crashlytics;

public class UserController {

    private static final String TAG = UserController.class.getName();

    /**
     * Created once per controller. Every task class below reads it through the enclosing
     * UserController instance, which works only because those task classes are non-static inner
     * classes.
     */
    private final UserBO mUserBO = new UserBO();

    /**
     * Executor for authentication
     *
     * @param email     Email
     * @param deviceGUID   Device GUID
     * @param deviceId  Device id
     * @param listener  Listener to return result
     */
    public void authenticate(@NonNull String email, @NonNull String deviceGUID, @Nullable String deviceId, @NonNull ControllerListener<User> listener) {
        android.util.Log.d(TAG, "Request to authenticate");
        try {
            // deviceId may be null and is passed through as is. email and deviceGUID are non-null
            // by annotation only, since nothing here checks them.
            new AuthenticateControllerAsyncTask(email, deviceGUID, deviceId, listener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            // Reached only when building or submitting the task fails, for example with a
            // RejectedExecutionException from a full pool. Errors raised by UserBO during
            // authentication occur later, inside the task, not here.
            android.util.Log.e(TAG, "Error executing: authenticate", e);
            Crashlytics.logException(e);
            listener.onError(new BusinessException(BusinessException.BusinessErrorCode.GENERIC_ERROR));
        }
    }

    /**
     * Executor for register user
     *
     * @param user User
     * @param card Card
     * @param listener Listener to return result
     */
    public void register(@NonNull User user, @NonNull Card card, @NonNull ControllerListener<User> listener) {
        android.util.Log.d(TAG, "Request to register");
        try {
            // The user and the card go into one task, so UserBO.register receives them together in
            // a single background call.
            new RegisterControllerAsyncTask(user, card, listener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            android.util.Log.e(TAG, "Error executing: register", e);
            Crashlytics.logException(e);
            listener.onError(new BusinessException(BusinessException.BusinessErrorCode.GENERIC_ERROR));
        }
    }

    /**
     * Executor for update user
     *
     * @param user Use to be updated
     * @param listener Listener to return result
     */
    public void update(@NonNull User user, @NonNull ControllerListener<User> listener) {
        android.util.Log.d(TAG, "Request to update");
        try {
            // The same User object is read later by UpdateControllerAsyncTask on a pool thread, so
            // changes made to it before onBackground runs are included in the update.
            new UpdateControllerAsyncTask(user, listener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            android.util.Log.e(TAG, "Error executing: update", e);
            Crashlytics.logException(e);
            listener.onError(new BusinessException(BusinessException.BusinessErrorCode.GENERIC_ERROR));
        }
    }

    /**
     * Executor for change password
     *
     * @param password User password
     * @param listener Listener to return result
     */
    public void changePassword(@NonNull String password, @NonNull ControllerListener<User> listener) {
        android.util.Log.d(TAG, "Request to change password");
        try {
            // The result type is User rather than Boolean, so the listener for this call is typed
            // ControllerListener<User>.
            new ChangePasswordControllerAsyncTask(password, listener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            android.util.Log.e(TAG, "Error executing: changePassword", e);
            Crashlytics.logException(e);
            listener.onError(new BusinessException(BusinessException.BusinessErrorCode.GENERIC_ERROR));
        }
    }

    /**
     * Executor for recovery password
     *
     * @param email Email
     * @param listener Listener to return result
     */
    public void recoveryPassword(@NonNull String email, @NonNull ControllerListener<Boolean> listener) {
        android.util.Log.d(TAG, "Request to recovery password");
        try {
            // Unlike changePassword, recovery yields a Boolean, matching the result type of
            // RecoveryPasswordControllerAsyncTask.
            new RecoveryPasswordControllerAsyncTask(email, listener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            android.util.Log.e(TAG, "Error executing: recoveryPassword", e);
            Crashlytics.logException(e);
            listener.onError(new BusinessException(BusinessException.BusinessErrorCode.GENERIC_ERROR));
        }
    }

    /**
     * Executor for get user by id
     *
     * @param idUser User id
     * @param listener Listener to return result
     */
    public void getUserById(@NonNull Integer idUser, @NonNull ControllerListener<User> listener) {
        android.util.Log.d(TAG, "Request to get user by id");
        try {
            // idUser is a boxed Integer and is forwarded still boxed to UserBO.getUserById.
            new GetByIdControllerAsyncTask(idUser, listener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            android.util.Log.e(TAG, "Error executing: getUserById", e);
            Crashlytics.logException(e);
            listener.onError(new BusinessException(BusinessException.BusinessErrorCode.GENERIC_ERROR));
        }
    }

    /**
     * Executor for get user by phone
     *
     * @param phone Phone number
     * @param listener Listener to return result
     */
    public void getUserByPhone(@NonNull String phone, @NonNull ControllerListener<User> listener) {
        android.util.Log.d(TAG, "Request to get user by phone");
        try {
            // The phone string goes to UserBO.getUserByPhone unchanged; this controller does no
            // formatting.
            new GetByPhoneControllerAsyncTask(phone, listener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            android.util.Log.e(TAG, "Error executing: getUserByPhone", e);
            Crashlytics.logException(e);
            listener.onError(new BusinessException(BusinessException.BusinessErrorCode.GENERIC_ERROR));
        }
    }

    /**
     * Executor for get trading cards
     *
     * @param listener Listener to return result
     */
    public void getTradingCards(@NonNull Integer userId, @NonNull String cardList, @NonNull ControllerListener<TradingCardResponse> listener) {
        android.util.Log.d(TAG, "Request to get trading cards");
        try {
            // userId and cardList are passed together to UserBO.getTradingCards, and the
            // TradingCardResponse it returns becomes the task's result.
            new GetTradingCardsControllerAsyncTask(userId, cardList, listener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            android.util.Log.e(TAG, "Error executing: getTradingCards", e);
            Crashlytics.logException(e);
            listener.onError(new BusinessException(BusinessException.BusinessErrorCode.GENERIC_ERROR));
        }
    }

    /**
     * Executor for authentication
     */
    private class AuthenticateControllerAsyncTask extends BaseController<Object, Object, User> {
        /**
         * Arguments are copied into final fields at construction because onBackground takes no
         * parameters and runs later on another thread.
         */
        private final String mEmail;
        private final String deviceGUID;
        /**
         * Nullable, like the authenticate parameter; it is stored and forwarded even when null.
         */
        private final String deviceId;

        AuthenticateControllerAsyncTask(@NonNull String mEmail, @NonNull String deviceGUID, @Nullable String deviceId, @NonNull ControllerListener listener) {
            super(listener);
            this.mEmail = mEmail;
            this.deviceGUID = deviceGUID;
            this.deviceId = deviceId;
        }

        @Override
        protected User onBackground() {
            // The argument order, email then deviceGUID then deviceId, must match
            // UserBO.authenticate. Because all three are Strings, swapping them would still
            // compile.
            return mUserBO.authenticate(this.mEmail, this.deviceGUID, this.deviceId);
        }
    }

    /**
     * Executor for register
     */
    private class RegisterControllerAsyncTask extends BaseController<Object, Object, User> {
        private final User user;
        private final Card card;

        RegisterControllerAsyncTask(@NonNull User user, @NonNull Card card, @NonNull ControllerListener listener) {
            super(listener);
            this.user = user;
            this.card = card;
        }

        @Override
        protected User onBackground() {
            return mUserBO.register(this.user, this.card);
        }
    }

    /**
     * Executor for update
     */
    private class UpdateControllerAsyncTask extends BaseController<Object, Object, User> {
        private final User user;

        UpdateControllerAsyncTask(@NonNull User user, @NonNull ControllerListener listener) {
            super(listener);
            this.user = user;
        }

        @Override
        protected User onBackground() {
            return mUserBO.update(this.user);
        }
    }

    /**
     * Executor for changePassword
     */
    private class ChangePasswordControllerAsyncTask extends BaseController<Object, Object, User> {
        private final String password;

        ChangePasswordControllerAsyncTask(@NonNull String password, @NonNull ControllerListener<User> listener) {
            super(listener);
            this.password = password;
        }

        @Override
        protected User onBackground() {
            // Only the new password is passed; nothing in this task identifies the user, so UserBO
            // decides which account changes.
            return mUserBO.changePassword(this.password);
        }
    }

    /**
     * Executor for recoveryPassword
     */
    private class RecoveryPasswordControllerAsyncTask extends BaseController<Object, Object, Boolean> {
        private final String email;

        RecoveryPasswordControllerAsyncTask(@NonNull String email, @NonNull ControllerListener listener) {
            super(listener);
            this.email = email;
        }

        @Override
        protected Boolean onBackground() {
            return mUserBO.recoveryPassword(this.email);
        }
    }

    /**
     * Executor for getUserById
     */
    private class GetByIdControllerAsyncTask extends BaseController<Object, Object, User> {
        private final Integer id;

        GetByIdControllerAsyncTask(@NonNull Integer id, @NonNull ControllerListener<User> listener) {
            super(listener);
            this.id = id;
        }

        @Override
        protected User onBackground() {
            // The id comes only from the constructor, so each GetByIdControllerAsyncTask serves
            // exactly one getUserById call.
            return mUserBO.getUserById(this.id);
        }
    }

    /**
     * Executor for getUserByPhone
     */
    private class GetByPhoneControllerAsyncTask extends BaseController<Object, Object, User> {
        private final String phone;

        GetByPhoneControllerAsyncTask(@NonNull String phone, @NonNull ControllerListener<User> listener) {
            super(listener);
            this.phone = phone;
        }

        @Override
        protected User onBackground() {
            return mUserBO.getUserByPhone(this.phone);
        }
    }

    /**
     * Executor for getTradingCards
     */
    private class GetTradingCardsControllerAsyncTask extends BaseController<Object, Object, TradingCardResponse> {
        private final Integer userId;
        /**
         * Kept as a single String exactly as received; this task does not split it into separate
         * cards.
         */
        private final String cardList;

        GetTradingCardsControllerAsyncTask(@NonNull Integer userId, @NonNull String cardList, @NonNull ControllerListener<TradingCardResponse> listener) {
            super(listener);
            this.userId = userId;
            this.cardList = cardList;
        }

        @Override
        protected TradingCardResponse onBackground() {
            // Like the other tasks, this runs on a pool thread, not inside the try in
            // getTradingCards, so an exception thrown by UserBO here is not caught by that method.
            return mUserBO.getTradingCards(this.userId, this.cardList);
        }
    }
}
