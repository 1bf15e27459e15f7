/*
 * Drives the email-verification screen. It asks EmailController either whether the logged-in
 * user's address is verified or to resend the verification email, and shows progress on the
 * CheckEmailView around each request. It reads and updates the logged-in user through SessionBO. A
 * positive check is written back into the session user before the view opens the home screen, so
 * later session reads see the verified flag. Requests are asynchronous, and each
 * ControllerListener callback hides progress before it reports anything.
 */
package br.com.fenlerel.sbc.presentation.login.presenter;

import android.support.annotation.NonNull;

import br.com.fenlerel.sbc.business.BusinessException;
import br.com.fenlerel.sbc.business.session.SessionBO;
import br.com.fenlerel.sbc.controller.ControllerListener;
import br.com.fenlerel.sbc.controller.email.EmailController;
import br.com.fenlerel.sbc.data.model.User;
import br.com.fenlerel.sbc.presentation.base.presenter.BasePresenter;
import br.com.fenlerel.sbc.presentation.login.view.CheckEmailView;

public class CheckEmailPresenter extends BasePresenter {

    @NonNull
    private final EmailController mEmailController;
    @NonNull
    private final CheckEmailView mView;
    private final SessionBO mSessionBO;

    public CheckEmailPresenter(@NonNull CheckEmailView view) {
        mView = view;
        mEmailController = new EmailController();
        mSessionBO= new SessionBO();
    }

    /**
     * calledByButton separates a silent check, as made from onResume, from one the user asked for;
     * only the latter shows the not-verified message when the answer is false.
     */
    public void verifyEmail(final boolean calledByButton) {
        mView.showProgress();
        mEmailController.verifyEmail(new ControllerListener<Boolean>() {
            @Override
            public void onSuccess(@NonNull Boolean wasVerified) {
                mView.hideProgress();

                User user = mSessionBO.getLoggedUser();

                if (wasVerified) {

                    // The flag is set on the session user and stored again with setLoggedUser, so
                    // the verified state outlasts this screen.
                    user.setWasVerified(true);
                    mSessionBO.setLoggedUser(user);

                    mView.startHomeActivity();
                    return;
                }

                if (calledByButton) {
                    mView.showNotVerified();
                }
            }

            @Override
            public void onError(@NonNull BusinessException t) {
                mView.hideProgress();
                mView.showGenericError();
            }

        });
    }

    public void sendVerifyEmail() {
        mView.showProgress();
        // The address is read from the session user when the request starts, so a user must
        // already be logged in.
        mEmailController.sendVerifyEmail(new SessionBO().getLoggedUser().getEmail(), new ControllerListener<Boolean>() {
            @Override
            public void onSuccess(@NonNull Boolean result) {
                mView.hideProgress();
                if (result) {
                    mView.showSendVerifySuccess();
                    return;
                }
                // A false result from the controller gets the same message as a failed request.
                mView.showGenericError();
            }

            @Override
            public void onError(@NonNull BusinessException t) {
                mView.hideProgress();
                mView.showGenericError();
            }
        });
    }

    public String getUserEmail() {
        SessionBO session = new SessionBO();
        User loggedUser = session.getLoggedUser();
        return loggedUser.getEmail();
    }

    public void logout() {
        mSessionBO.logoutUser();
    }
}
