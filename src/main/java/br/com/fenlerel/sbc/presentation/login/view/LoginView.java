/*
 * Callbacks a login screen exposes to its presenter: filling fields from LinkedIn data, going to
 * signup, registration or home, and showing login results.
 */
package br.com.fenlerel.sbc.presentation.login.view;

import br.com.fenlerel.sbc.presentation.base.view.BaseView;

import org.json.JSONObject;

public interface LoginView extends BaseView {

    void setEmailLinkedinFields(String email);

    void sendLinkedinDataToSignup(JSONObject linkedinData);

    void startRegisterActivity();

    void startHomeActivity();

    void showUserNotExistsError();

    void showInvalidLoginError();

    void showPasswordRecovered();

}
