/*
 * Logs a user in in two stages. First UserController checks the email and an MD5 hash of the
 * password against the backend. Then Firebase login is tried with the same email and an MD5 hash
 * of the returned user id; if that login fails, the presenter registers that email and hash with
 * Firebase instead. A successful login or registration writes the device's instance-id token under
 * users/<logged user id>/firebaseToken in the Realtime Database and opens the home screen; a
 * failed registration opens the home screen too. mEmail and mId carry the credentials from the
 * backend callback to the Firebase listeners, so authenticate must run before either listener
 * fires.
 */
package br.com.fenlerel.sbc.presentation.login.presenter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import br.com.fenlerel.sbc.R;
import br.com.fenlerel.sbc.business.BusinessException;
import br.com.fenlerel.sbc.business.card.CardBO;
import br.com.fenlerel.sbc.business.session.SessionBO;
import br.com.fenlerel.sbc.controller.ControllerListener;
import br.com.fenlerel.sbc.controller.card.CardController;
import br.com.fenlerel.sbc.controller.email.EmailController;
import br.com.fenlerel.sbc.controller.user.UserController;
import br.com.fenlerel.sbc.data.model.CardFullSync;
import br.com.fenlerel.sbc.data.model.User;
import br.com.fenlerel.sbc.mechanism.Util;
import br.com.fenlerel.sbc.mechanism.firebase.authentication.LoginContract;
import br.com.fenlerel.sbc.mechanism.firebase.authentication.LoginInteractor;
import br.com.fenlerel.sbc.mechanism.firebase.authentication.RegisterContract;
import br.com.fenlerel.sbc.mechanism.firebase.authentication.RegisterInteractor;
import br.com.fenlerel.sbc.presentation.base.presenter.BasePresenter;
import br.com.fenlerel.sbc.presentation.login.view.LoginView;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.List;

public class LoginPresenter extends BasePresenter {

    @NonNull
    private final UserController mUserController;
    @NonNull
    private final EmailController mEmailController;
    @NonNull
    private final LoginView mView;
    /**
     * Handed to the Firebase interactors, which take an Activity for their requests.
     */
    private Activity mActivity;

    private final LoginInteractor mLoginInteractor;
    private final RegisterInteractor mRegisterInteractor;
    private String mEmail;
    private String mId;
    private Context mContext;

    public LoginPresenter(@NonNull LoginView view, @NonNull Activity activity) {
        mView = view;
        mUserController = new UserController();
        mEmailController = new EmailController();

        this.mActivity = activity;

        // Both listeners are inner classes so they can reach the view, the saved credentials and
        // mRegisterInteractor, which a failed login hands off to.
        FirebaseLoginAuthListener firebaseLoginAuthListener = new FirebaseLoginAuthListener();
        mLoginInteractor = new LoginInteractor(firebaseLoginAuthListener);
        FirebaseRegisterListener firebaseRegisterListener = new FirebaseRegisterListener();
        mRegisterInteractor = new RegisterInteractor(firebaseRegisterListener);
    }

    public void authenticate(@NonNull final String email, @NonNull String password) {
        mView.showProgressDialog(R.string.alert_loading);

        // The password is replaced by its MD5 hash before it is sent to the backend.
        password = Util.md5(password);
        this.mEmail = email;
        // The device's Firebase instance-id token is sent to the backend along with the
        // credentials.
        String token = FirebaseInstanceId.getInstance().getToken();

        mUserController.authenticate(email, password, token, new ControllerListener<User>() {
            @Override
            public void onSuccess(@NonNull User user) {
                CardBO cardBO = new CardBO();
                // Cards returned with the user are stored locally before the Firebase step starts.
                cardBO.saveAllLocal(user.getCards());

                // The Firebase password comes from the backend user id, not from what the user
                // typed: id 42 becomes the MD5 of the string "42". The progress dialog stays open
                // until a Firebase listener closes it.
                mLoginInteractor.performFirebaseLogin(mActivity, email, Util.md5(user.getId() + ""));
                // Kept so a failed Firebase login can register with the same id-derived hash.
                mId = user.getId() + "";
            }

            @Override
            public void onError(@NonNull BusinessException t) {
                mView.dismissProgressDialog();
                // Error codes other than the three listed only close the dialog and show no
                // message.
                switch (t.getErrorCode()) {
                    case USER_INVALID_PASSWORD:
                        mView.showInvalidLoginError();
                        break;
                    case USER_NOT_EXISTS:
                        mView.showUserNotExistsError();
                        break;
                    case GENERIC_ERROR:
                        mView.showGenericError();
                    default:
                        break;
                }
            }
        });
    }

    public void recoverPassword(@NonNull String email) {
        mView.showProgressDialog(R.string.alert_loading);

        mUserController.recoveryPassword(email, new ControllerListener<Boolean>() {
            @Override
            public void onSuccess(@NonNull Boolean object) {
                mView.dismissProgressDialog();
                mView.showPasswordRecovered();
            }

            @Override
            public void onError(@NonNull BusinessException t) {
                mView.dismissProgressDialog();
                mView.showGenericError();
            }

        });
    }

    @SuppressWarnings("unused")
    private void syncAllReceivedCards() {
        CardController mCardController = new CardController();
        mCardController.syncMyReceivedCards(new ControllerListener<List<CardFullSync>>() {
            @Override
            public void onSuccess(@NonNull List<CardFullSync> object) {
                CardBO cardBO = new CardBO();
                for (CardFullSync card : object) {
                    cardBO.saveAllLocal(card.getCards());
                }
            }

            @Override
            public void onError(@NonNull BusinessException t) {
                //FIXME tratar!!
            }
        });
    }

    private class FirebaseLoginAuthListener implements LoginContract.OnLoginListener {

        @Override
        public void onSuccess(String loginAuthSuccessMsg) {
            // getLoggedUserId reads the session, so this step depends on the session holding the
            // logged-in user.
            String token = FirebaseInstanceId.getInstance().getToken();
            DatabaseReference database = FirebaseDatabase.getInstance().getReference();
            database.child("users")
                    .child(getLoggedUserId())
                    .child("firebaseToken")
                    .setValue(token);

            mView.dismissProgressDialog();
            mView.startHomeActivity();
        }

        @Override
        public void onFailure(String loginAuthFailureMsg) {
            // Any login failure leads to a registration attempt with the email and id hash saved
            // by authenticate.
            mRegisterInteractor.performFirebaseRegistration(mActivity, mEmail, Util.md5(mId));
        }
    }

    private class FirebaseRegisterListener implements RegisterContract.OnRegistrationListener {

        @Override
        public void onSuccess(FirebaseUser firebaseUser) {
            String token = FirebaseInstanceId.getInstance().getToken();
            DatabaseReference database = FirebaseDatabase.getInstance().getReference();
            database.child("users")
                    .child(getLoggedUserId())
                    .child("firebaseToken")
                    .setValue(token);

            mView.dismissProgressDialog();
            mView.startHomeActivity();
        }

        @Override
        public void onFailure(String msg) {
            // A failed registration is not reported; the user still reaches the home screen, and
            // no token is written.
            mView.dismissProgressDialog();
            mView.startHomeActivity();
        }
    }


    /**
     * Returns the session user's id as a string, so 42 gives "42", which serves as the key under
     * users.
     */
    public static String getLoggedUserId(){
        SessionBO sessionBO = new SessionBO();
        return sessionBO.getLoggedUser().getId() + "";
    }

}
