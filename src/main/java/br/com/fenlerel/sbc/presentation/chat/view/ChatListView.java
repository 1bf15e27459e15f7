/*
 * Contract a chat list screen implements so its presenter can switch it between loading, error,
 * connection-error, empty and populated states, the last carrying the chats to show.
 */
package br.com.fenlerel.sbc.presentation.chat.view;

import android.support.annotation.NonNull;

import br.com.fenlerel.sbc.mechanism.firebase.database.Chat;
import br.com.fenlerel.sbc.presentation.base.view.BaseView;

import java.util.List;

public interface ChatListView extends BaseView {

    void showLoadingContainer();

    void showError();

    @Override
    void showConnectionError();

    void showFetchContactsEmptyState();

    void showChatListSuccess(@NonNull List<Chat> chatList);
}
