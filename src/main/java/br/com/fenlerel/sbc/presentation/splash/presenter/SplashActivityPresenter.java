/*
 * Decides where the splash screen leads. It re-authenticates a stored session against the backend,
 * signs the user into Firebase, then checks the remote version policy before sending the view to
 * home or tutorial. Control runs from authenticateUser to the controller callback, then to
 * LoginInteractor. A failed Firebase login falls through to RegisterInteractor, and both listeners
 * end in checkUpdate. mEmail and mId are set in authenticateUser and read later by those
 * asynchronous callbacks, so authenticateUser must run before either interactor fires. Without a
 * stored session the flow stops early at the tutorial.
 */
package br.com.fenlerel.sbc.presentation.splash.presenter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import br.com.fenlerel.sbc.AppApplication;
import br.com.fenlerel.sbc.business.BusinessException;
import br.com.fenlerel.sbc.business.card.CardBO;
import br.com.fenlerel.sbc.business.session.SessionBO;
import br.com.fenlerel.sbc.controller.ControllerListener;
import br.com.fenlerel.sbc.controller.card.CardController;
import br.com.fenlerel.sbc.controller.user.UserController;
import br.com.fenlerel.sbc.data.model.CardFullSync;
import br.com.fenlerel.sbc.data.model.User;
import br.com.fenlerel.sbc.mechanism.Util;
import br.com.fenlerel.sbc.mechanism.firebase.authentication.LoginContract;
import br.com.fenlerel.sbc.mechanism.firebase.authentication.LoginInteractor;
import br.com.fenlerel.sbc.mechanism.firebase.authentication.RegisterContract;
import br.com.fenlerel.sbc.mechanism.firebase.authentication.RegisterInteractor;
import br.com.fenlerel.sbc.mechanism.firebase.rc.RemoteConfig;
import br.com.fenlerel.sbc.mechanism.firebase.rc.VersionBlockMode;
import br.com.fenlerel.sbc.mechanism.firebase.rc.VersionControl;
import br.com.fenlerel.sbc.presentation.base.presenter.BasePresenter;
import br.com.fenlerel.sbc.presentation.splash.view.SplashActivityView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

public class SplashActivityPresenter extends BasePresenter {

    private final SplashActivityView mView;
    private final UserController mUserController;
    private final SessionBO mSessionBO;

    /**
     * Passed to both interactors as the activity their Firebase calls run against.
     */
    private Activity mActivity;
    /**
     * Email of the stored user, captured in authenticateUser so the login and registration
     * callbacks can reuse it; null until then, like mId.
     */
    private String mEmail;
    private final LoginInteractor mLoginInteractor;
    private String mId;
    private final RegisterInteractor mRegisterInteractor;
    private Context mContext;

    public SplashActivityPresenter(@NonNull SplashActivityView view, @NonNull Activity activity) {
        mView = view;
        mUserController = new UserController();
        mSessionBO = new SessionBO();
        mActivity = activity;

        // Both interactors report through inner listeners, so their results re-enter this
        // presenter's flow rather than reaching the view directly.
        FirebaseLoginAuthListener listener = new FirebaseLoginAuthListener();
        mLoginInteractor = new LoginInteractor(listener);

        FirebaseRegisterListener registerListener = new FirebaseRegisterListener();
        mRegisterInteractor = new RegisterInteractor(registerListener);
    }

    public boolean isUserAuthenticated() {
        return mSessionBO.isLogged();
    }

    /**
     * Entry point from the view when a network is available. With a stored session it
     * re-authenticates; otherwise it clears any partial session before showing the tutorial.
     */
    public void requestAuthenticateIfNeeded() {
        if (mSessionBO.isLogged()) {
            authenticateUser();
        } else {
            mSessionBO.logoutUser();
            mView.startTutorialActivity();
        }
    }

    /**
     * Runs last in the online flow. BLOCK takes priority over WARNING, and only when neither
     * applies does the session choose between home and tutorial, so a blocked version never
     * reaches home from here.
     */
    private void checkUpdate() {
        VersionControl versionControl = RemoteConfig.retrieveRemoteVersion();

        if (versionControl.getBlockMode().equals(VersionBlockMode.BLOCK)) {
            mView.showBlockUpdate();
        } else if (versionControl.getBlockMode().equals(VersionBlockMode.WARNING)) {
            mView.showWarningUpdate();
        } else if (mSessionBO.isLogged()) {
            mView.startHomeActivity();
        } else {
            mView.startTutorialActivity();
        }
    }

    private void authenticateUser() {
        User user = mSessionBO.getLoggedUser();
        // A session without an email cannot be re-authenticated, so the user is sent back to the
        // tutorial.
        if (user == null || user.getEmail() == null) {
            mView.startTutorialActivity();
        } else {
            // The same token is written to the Firebase database and passed to the backend
            // authenticate call, so both receive the current push token.
            final String token = FirebaseInstanceId.getInstance().getToken();
            sendRegistrationToFirebaseServer(token);
            mEmail = user.getEmail();
            // Appending an empty string turns the id into its text form; its md5 later serves as
            // the Firebase password for both login and registration.
            mId = user.getId() + "";

            mUserController.authenticate(user.getEmail(), user.getPassword(), token, new ControllerListener<User>() {
                @Override
                public void onSuccess(@NonNull User user) {
                    // Saves the cards returned with the user locally before moving on to the
                    // Firebase sign-in.
                    new CardBO().saveAllLocal(user.getCards());

                    mLoginInteractor.performFirebaseLogin(mActivity, mEmail, Util.md5(mId));
                    // Resets both stored badge counters to zero and clears the launcher icon badge
                    // to match.
                    mSessionBO.setChatBadgeCount(0);
                    mSessionBO.setNotificationBadgeCount(0);
                    ShortcutBadger.removeCount(AppApplication.getAppContext());
                }

                @Override
                public void onError(@NonNull BusinessException e) {
                    // A backend failure does not end the flow while a session is still stored: the
                    // Firebase login proceeds with the cached email and id, so navigation still
                    // reaches checkUpdate.
                    if (mSessionBO.isLogged()) {
                        mLoginInteractor.performFirebaseLogin(mActivity, mEmail, Util.md5(mId));
                    } else {
                        mView.startTutorialActivity();
                    }
                }
            });
        }
    }

    /**
     * Saves the cards of every returned sync entry locally, with one saveAllLocal call per entry.
     */
    private void syncAllReceivedCards() {
        new CardController().syncMyReceivedCards(new ControllerListener<List<CardFullSync>>() {
            @Override
            public void onSuccess(@NonNull List<CardFullSync> cards) {
                CardBO cardBO = new CardBO();
                for (CardFullSync card : cards) {
                    cardBO.saveAllLocal(card.getCards());
                }
            }

            @Override
            public void onError(@NonNull BusinessException e) {

            }
        });
    }

    /**
     * Writes the token under users/<id>/firebaseToken only when a Firebase user is signed in. With
     * no stored user or no Firebase sign-in it does nothing.
     */
    private void sendRegistrationToFirebaseServer(String token) {
        User user = mSessionBO.getLoggedUser();
        if (user == null) return;

        String userId = user.getId() + "";
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            FirebaseDatabase.getInstance()
                    .getReference()
                    .child("users")
                    .child(userId)
                    .child("firebaseToken")
                    .setValue(token);
        }
    }

    /**
     * Reads the stored session user on each call and returns its id as text, which both listeners
     * use as the database key. Expects a stored user to exist.
     */
    public static String getLoggedUserId() {
        User user = new SessionBO().getLoggedUser();
        return user.getId() + "";
    }

    /**
     * Handles Firebase account creation, the fallback after a failed sign-in. Either outcome
     * continues to checkUpdate, so a failed registration does not stop navigation.
     */
    private class FirebaseRegisterListener implements RegisterContract.OnRegistrationListener {

        @Override
        public void onSuccess(FirebaseUser user) {
            // After registration the token is stored at the same users/<id>/firebaseToken path
            // that sendRegistrationToFirebaseServer writes.
            String token = FirebaseInstanceId.getInstance().getToken();
            FirebaseDatabase.getInstance()
                    .getReference()
                    .child("users")
                    .child(SplashActivityPresenter.getLoggedUserId())
                    .child("firebaseToken")
                    .setValue(token);

            checkUpdate();
        }

        @Override
        public void onFailure(String message) {
            checkUpdate();
        }
    }

    /**
     * Handles the Firebase sign-in started after backend authentication. Success stores the token
     * and continues to checkUpdate. Failure tries to register an account with the same email and
     * md5 of the id, and the registration listener then carries the flow on.
     */
    private class FirebaseLoginAuthListener implements LoginContract.OnLoginListener {

        @Override
        public void onSuccess(String success) {
            String token = FirebaseInstanceId.getInstance().getToken();
            FirebaseDatabase.getInstance()
                    .getReference()
                    .child("users")
                    .child(SplashActivityPresenter.getLoggedUserId())
                    .child("firebaseToken")
                    .setValue(token);

            checkUpdate();
        }

        @Override
        public void onFailure(String message) {
            mRegisterInteractor.performFirebaseRegistration(mActivity, mEmail, Util.md5(mId));
        }
    }
}
