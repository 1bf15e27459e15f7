// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging): the base of the app's messaging
// service (declared in the manifest with the action com.google.firebase.MESSAGING_EVENT). A push reaches it as that
// action's Intent, which it turns into onMessageReceived; FcmServer delivers pushes this way.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;

public class FirebaseMessagingService extends Service {

    static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";

    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
    }

    public void onNewToken(@NonNull String token) {
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_MESSAGING_EVENT.equals(intent.getAction())) {
            Bundle extras = intent.getExtras();
            onMessageReceived(new RemoteMessage(extras == null ? new Bundle() : extras));
        }
        return START_NOT_STICKY;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Runs the push Intent through a new instance of the service class it names, over the application's context, as
     * the system would: onCreate, onStartCommand, onDestroy.
     */
    static void deliver(Context context, Intent intent) {
        FirebaseMessagingService service;
        try {
            service = (FirebaseMessagingService) context.getClassLoader()
                    .loadClass(intent.getComponent().getClassName())
                    .getDeclaredConstructor()
                    .newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create the messaging service " + intent.getComponent(), e);
        }
        service.attachBaseContext(context);
        service.onCreate();
        service.onStartCommand(intent, 0, 1);
        service.onDestroy();
    }
}
