/*
 * Callbacks through which a password-change flow reports success, a server error or a wrong old
 * password, and shows or hides a progress dialog.
 */
package br.com.fenlerel.sbc.presentation.profile.view.dialog;

import android.support.annotation.NonNull;

public interface DialogChangePasswordProfileView {

    void passwordChanged();

    void passwordChangedError();

    void oldPasswordError();

    void showProgressDialog(@NonNull final String message);

    void showProgressDialog(int messageResId);

    void dismissProgressDialog();
}
