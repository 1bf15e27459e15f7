/*
 * Callbacks the contacts list screen implements for its presenter. They choose between the empty,
 * error, loading and list states, toggle the progress dialog, and report offline or timeout
 * errors.
 */
package br.com.fenlerel.sbc.presentation.contact.view;

import android.support.annotation.NonNull;

import br.com.fenlerel.sbc.data.model.SimpleUser;
import br.com.fenlerel.sbc.presentation.base.view.BaseView;

import java.util.List;

public interface ContactsView extends BaseView {
    void showEmptyContactList();

    void showContactListSuccess(@NonNull List<SimpleUser> contacts);

    void showError();

    void showLoadingContainer();

    @Override
    void dismissProgressDialog();

    void showProgressDialog();

    void showOfflineError();

    void showTimeoutError();
}
