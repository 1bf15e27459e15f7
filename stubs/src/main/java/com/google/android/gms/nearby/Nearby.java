// Stand-in for Google Nearby's entry point (the served one needs Google Play services and a radio):
// every client of one application shares the same in-process "air".
package com.google.android.gms.nearby;

import android.app.Activity;

import com.google.android.gms.nearby.messages.MessagesClient;

public final class Nearby {

    private Nearby() {
    }

    public static MessagesClient getMessagesClient(Activity activity) {
        return new MessagesClient(activity);
    }
}
