/*
 * Callbacks a chat screen exposes to its presenter: it receives one message at a time, gets the
 * user's Firebase token or a failure, and learns how sending, fetching and card adding went.
 */
package br.com.fenlerel.sbc.presentation.chat.view;

import android.support.annotation.NonNull;

import br.com.fenlerel.sbc.mechanism.firebase.database.Message;
import br.com.fenlerel.sbc.presentation.base.view.BaseView;

public interface ChatView extends BaseView {

    void showChatSuccess(@NonNull Message message);

    void showGetMessagesError();

    void setUserFirebaseToken(String firebaseToken);

    void setUserFirebaseTokenError();

    void showSendError();

    void showSendSuccess();

    void showContactAddCardsSuccess();
}
