// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging): a push as the app's messaging
// service receives it.
package com.google.firebase.messaging;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    static final String EXTRA_FROM = "from";

    private final Bundle mExtras;

    RemoteMessage(Bundle extras) {
        mExtras = extras;
    }

    /**
     * The sender's id.
     */
    @Nullable
    public String getFrom() {
        return mExtras.getString(EXTRA_FROM);
    }

    /**
     * The data the sender gave with the push.
     */
    @NonNull
    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : mExtras.keySet()) {
            Object value = mExtras.get(key);
            if (!EXTRA_FROM.equals(key) && value instanceof String) {
                data.put(key, (String) value);
            }
        }
        return Collections.unmodifiableMap(data);
    }
}
