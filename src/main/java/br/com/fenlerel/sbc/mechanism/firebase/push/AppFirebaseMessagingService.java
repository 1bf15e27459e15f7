package br.com.fenlerel.sbc.mechanism.firebase.push;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import br.com.fenlerel.sbc.business.session.SessionBO;
import br.com.fenlerel.sbc.data.model.User;
import br.com.fenlerel.sbc.mechanism.notification.NotificationHandler;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * Receives the pushes sent to this install: chat messages (sent by ChatInteractor, with the chat's
 * hash code) and the server's notifications (with their NotificationType). Each one is shown in the
 * status bar, except a chat message while that chat is open, and the open screens are told to
 * reload their notification count.
 */
public class AppFirebaseMessagingService extends FirebaseMessagingService {

    public static final String ACTION_UPDATE_NOTIFICATION = "br.com.fenlerel.sbc.UPDATE_NOTIFICATION";

    private static final String KEY_TITLE = "title";
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_NOTIFICATION_TYPE = "NotificationType";
    private static final String KEY_SENDER_ID = "senderId";
    private static final String KEY_HASH_CODE_CHAT = "hashCodeChat";

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        final Map<String, String> data = remoteMessage.getData();
        final String hashCodeChat = data.get(KEY_HASH_CODE_CHAT);
        if (hashCodeChat != null) {
            if (!isChatOpen(data.get(KEY_SENDER_ID))) {
                NotificationHandler.showChatNotification(this, hashCodeChat, data.get(KEY_TITLE), data.get(KEY_MESSAGE));
            }
        } else {
            NotificationHandler.showNotification(this, getPushType(data.get(KEY_NOTIFICATION_TYPE)),
                    data.get(KEY_TITLE), data.get(KEY_MESSAGE));
        }
        sendBroadcast(new Intent(ACTION_UPDATE_NOTIFICATION).setPackage(getPackageName()));
    }

    /**
     * Stores the new token as the logged user's, so that the chat's senders push to this device.
     */
    @Override
    public void onNewToken(@NonNull String token) {
        final User user = new SessionBO().getLoggedUser();
        if (user != null) {
            FirebaseDatabase.getInstance()
                    .getReference()
                    .child("users")
                    .child(user.getId() + "")
                    .child("firebaseToken")
                    .setValue(token);
        }
    }

    /**
     * True while the chat screen is open with the sender.
     */
    private boolean isChatOpen(@Nullable String senderId) {
        final SessionBO sessionBO = new SessionBO();
        return sessionBO.getChatActivityState() && sessionBO.getIdChatTo().equals(senderId);
    }

    /**
     * The type of the NotificationType code; TYPE_GENERAL for a missing or unknown one.
     */
    @NonNull
    private static FirebasePushType getPushType(@Nullable String notificationType) {
        for (FirebasePushType type : FirebasePushType.values()) {
            if (String.valueOf(type.getValue()).equals(notificationType)) {
                return type;
            }
        }
        return FirebasePushType.TYPE_GENERAL;
    }
}
