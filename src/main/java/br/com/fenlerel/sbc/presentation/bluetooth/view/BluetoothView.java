/*
 * Screen states the presenter can request: waiting, found users, error, and the three outcomes of
 * adding a contact.
 */
package br.com.fenlerel.sbc.presentation.bluetooth.view;

import android.support.annotation.NonNull;

import br.com.fenlerel.sbc.data.model.SimpleUser;

import java.util.List;

public interface BluetoothView {

    void showBluetoothLoadingContainer();

    void showBluetoothUsersFound(@NonNull List<SimpleUser> user);

    void showError();

    void showFriendAddSuccess(SimpleUser user);

    void showFriendAddError();

    void showFriendAlreadyExists();
}
