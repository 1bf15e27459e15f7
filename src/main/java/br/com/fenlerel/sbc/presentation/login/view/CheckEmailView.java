/*
 * Callbacks the email-check presenter uses to open the home screen or to report the outcome of a
 * check or a resend.
 */
package br.com.fenlerel.sbc.presentation.login.view;

import br.com.fenlerel.sbc.presentation.base.view.BaseView;

public interface CheckEmailView extends BaseView {

    void startHomeActivity();
    void showNotVerified();
    void showSendVerifySuccess();
}
