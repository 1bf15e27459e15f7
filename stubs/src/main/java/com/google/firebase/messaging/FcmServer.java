// Stand-in for Firebase Cloud Messaging's sending side (the FCM server that an app server or the app itself asks to
// push data to a device token). Only this install can be reached: a push to its own token
// (FirebaseInstanceId.getToken) goes to the messaging service its manifest registers, on the main looper; a push to
// any other token has no device here and is dropped.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import br.com.fenlerel.sbc.AppApplication;

import com.google.firebase.iid.FirebaseInstanceId;

import java.util.List;
import java.util.Map;

public final class FcmServer {

    /**
     * The sender id pushes carry (RemoteMessage.getFrom).
     */
    public static final String SENDER_ID = "sbc";

    private FcmServer() {
    }

    /**
     * Pushes a data message to the device of the given token.
     */
    public static void send(@NonNull String token, @NonNull Map<String, String> data) {
        final Context context = AppApplication.getAppContext();
        if (!token.equals(FirebaseInstanceId.getInstance().getToken())) {
            return;
        }
        final Intent intent = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
                .setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
        if (services.isEmpty()) {
            return;
        }
        ServiceInfo service = services.get(0).serviceInfo;
        intent.setClassName(service.packageName, service.name);
        for (Map.Entry<String, String> entry : data.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        intent.putExtra(RemoteMessage.EXTRA_FROM, SENDER_ID);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                FirebaseMessagingService.deliver(context, intent);
            }
        });
    }
}
