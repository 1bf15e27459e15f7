package br.com.fenlerel.sbc.mechanism.notification;

import android.app.NotificationManager;
import android.content.Context;
import android.support.annotation.NonNull;

/**
 * Handles the app's notifications in the system tray.
 */
public class NotificationHandler {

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
}
