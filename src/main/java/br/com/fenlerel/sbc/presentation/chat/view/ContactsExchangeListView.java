/*
 * Callbacks a contact picker screen exposes to its presenter to show loading, a fetch error, an
 * empty result or the fetched contacts.
 */
package br.com.fenlerel.sbc.presentation.chat.view;

import android.support.annotation.NonNull;

import br.com.fenlerel.sbc.data.model.SimpleUser;
import br.com.fenlerel.sbc.presentation.base.view.BaseView;

import java.util.List;

public interface ContactsExchangeListView extends BaseView {

    void showLoadingContainer();

    void showError();

    void showFetchContactsEmpty();

    void showContactsListSuccess(@NonNull List<SimpleUser> contactList);
}
