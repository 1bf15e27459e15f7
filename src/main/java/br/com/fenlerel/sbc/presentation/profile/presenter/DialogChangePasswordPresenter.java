/*
 * Handles a password change started from a dialog. verifyPassword hashes the typed old password
 * with Util.md5 and compares it with the stored password of the user that SessionBO reports as
 * logged in. Only on a match does it call changePassword. changePassword shows a progress dialog,
 * sends the new password through UserController, dismisses the dialog and then reports success or
 * failure to the view.
 */
package br.com.fenlerel.sbc.presentation.profile.presenter;

import android.support.annotation.NonNull;

import br.com.fenlerel.sbc.R;
import br.com.fenlerel.sbc.business.BusinessException;
import br.com.fenlerel.sbc.business.session.SessionBO;
import br.com.fenlerel.sbc.controller.ControllerListener;
import br.com.fenlerel.sbc.controller.user.UserController;
import br.com.fenlerel.sbc.data.model.User;
import br.com.fenlerel.sbc.mechanism.Util;
import br.com.fenlerel.sbc.presentation.base.presenter.BasePresenter;
import br.com.fenlerel.sbc.presentation.profile.view.dialog.DialogChangePasswordProfile;
import br.com.fenlerel.sbc.presentation.profile.view.dialog.DialogChangePasswordProfileView;

public class DialogChangePasswordPresenter extends BasePresenter {

    private final SessionBO mSessionBO;

    private final DialogChangePasswordProfileView mView;

    public DialogChangePasswordPresenter(@NonNull final DialogChangePasswordProfile dialog) {
        mView = dialog;
        mSessionBO = new SessionBO();
    }

    /**
     * This method does not check the old password itself; verifyPassword is the path that checks
     * it before calling here.
     */
    public void changePassword(String newPassword) {

        mView.showProgressDialog(R.string.change_password_loading_container);

        new UserController().changePassword(newPassword, new ControllerListener<User>() {
            @Override
            public void onSuccess(@NonNull User responseObject) {
                mView.dismissProgressDialog();
                mView.passwordChanged();
            }

            @Override
            public void onError(@NonNull BusinessException exception) {
                mView.dismissProgressDialog();
                mView.passwordChangedError();
            }
        });
    }

    public void verifyPassword(String oldPassword, String newPassword) {

        User usuario = mSessionBO.getLoggedUser();

        String oldPasswordHashed = Util.md5(oldPassword);

        // The comparison ignores case, so hashes that differ only in letter case still match. On a
        // mismatch the view gets oldPasswordError and no request is sent.
        if(usuario.getPassword().equalsIgnoreCase(oldPasswordHashed)) {
            changePassword(newPassword);
        } else {
            mView.oldPasswordError();
        }
    }
}
