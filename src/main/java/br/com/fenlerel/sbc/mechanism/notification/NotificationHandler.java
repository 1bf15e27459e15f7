package br.com.fenlerel.sbc.mechanism.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.NotificationCompat;

import br.com.fenlerel.sbc.R;
import br.com.fenlerel.sbc.mechanism.firebase.push.FirebasePushType;
import br.com.fenlerel.sbc.presentation.chat.view.ChatListActivity;
import br.com.fenlerel.sbc.presentation.home.view.HomeActivity;
import br.com.fenlerel.sbc.presentation.news_wall.view.NewsWallActivity;
import br.com.fenlerel.sbc.presentation.notification.view.NotificationActivity;

/**
 * Handles the app's notifications in the system tray.
 */
public class NotificationHandler {

    private static final String CHANNEL_CHAT = "chat";
    private static final String CHANNEL_NOTIFICATIONS = "notifications";

    /**
     * Removes every notification this app has shown.
     */
    public static void cleanNotifications(@NonNull Context context) {
        final NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
    }

    /**
     * Shows a chat message: one notification a chat, which a newer message replaces. A tap opens
     * the chat list over home.
     */
    public static void showChatNotification(@NonNull Context context, @NonNull String hashCodeChat,
                                            @Nullable String title, @Nullable String message) {
        show(context, CHANNEL_CHAT, R.string.menu_title_chat, R.drawable.ic_chat, hashCodeChat.hashCode(),
                title, message, ChatListActivity.class);
    }

    /**
     * Shows a notification of the server: one a type, which a newer one of the same type replaces.
     * A tap opens the news wall for TYPE_WALL and the notification list for the other types, over
     * home.
     */
    public static void showNotification(@NonNull Context context, @NonNull FirebasePushType type,
                                        @Nullable String title, @Nullable String message) {
        final Class<?> screen = type == FirebasePushType.TYPE_WALL ? NewsWallActivity.class : NotificationActivity.class;
        show(context, CHANNEL_NOTIFICATIONS, R.string.notification_title, R.drawable.img_logo_white, type.getValue(),
                title, message, screen);
    }

    private static void show(@NonNull Context context, @NonNull String channelId, @StringRes int channelName,
                             @DrawableRes int icon, int id, @Nullable String title, @Nullable String message,
                             @NonNull Class<?> screen) {
        final NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(channelId,
                    context.getString(channelName), NotificationManager.IMPORTANCE_DEFAULT));
        }
        final Intent home = new Intent(context, HomeActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        final PendingIntent contentIntent = PendingIntent.getActivities(context, id,
                new Intent[]{home, new Intent(context, screen)}, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationManager.notify(id, new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setAutoCancel(true)
                .setContentIntent(contentIntent)
                .build());
    }
}
