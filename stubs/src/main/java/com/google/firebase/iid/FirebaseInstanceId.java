// Stand-in for Firebase Instance ID (com.google.firebase:firebase-iid): the install's token is made once and kept in
// the application's SharedPreferences, with no Firebase server.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import br.com.fenlerel.sbc.AppApplication;

import java.util.UUID;

/**
 * Identity of this app install.
 */
public class FirebaseInstanceId {

    private static final String PREFERENCES = "com.google.firebase.iid";
    private static final String KEY_TOKEN = "token";

    private static FirebaseInstanceId sInstance;

    public static synchronized FirebaseInstanceId getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseInstanceId();
        }
        return sInstance;
    }

    /**
     * The install's token, created on first use and the same afterwards.
     */
    public synchronized String getToken() {
        SharedPreferences preferences = AppApplication.getAppContext()
                .getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String token = preferences.getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "") + ":" + UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString(KEY_TOKEN, token).commit();
        }
        return token;
    }
}
