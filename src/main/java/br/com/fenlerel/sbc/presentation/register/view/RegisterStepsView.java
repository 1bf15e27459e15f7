/*
 * Callbacks a registration screen implements: reporting whether an email can be used, a phone that
 * already exists and a generic error, and starting the next activity for a given User.
 */
package br.com.fenlerel.sbc.presentation.register.view;

import android.support.annotation.NonNull;

import br.com.fenlerel.sbc.data.model.User;
import br.com.fenlerel.sbc.presentation.base.view.BaseView;

public interface RegisterStepsView extends BaseView {

    void startAppointmentBookSyncRegisterActivity(@NonNull User user);

    void showEmailCantBeUsed(String message);

    void showEmailCanBeUsed();

    @Override
    void showGenericError();

    void showPhoneAlreadyExistsError();
}
