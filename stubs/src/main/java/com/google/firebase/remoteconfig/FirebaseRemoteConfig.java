// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which needs Google's servers. It also
// plays the Firebase console: setConsoleValue publishes a value (tests do it as the app's operators would). fetch
// takes the published values, activateFetched makes them the ones read; a key with no active value reads the app's
// default, else "" / 0 / false. A new application starts with nothing published, fetched or set.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import br.com.fenlerel.sbc.AppApplication;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class FirebaseRemoteConfig {

    private static final long DEFAULT_CACHE_EXPIRATION_SECONDS = 12 * 60 * 60;

    private static Context sContext;
    private static FirebaseRemoteConfig sInstance;

    private final Map<String, String> mConsole = new HashMap<>();
    private final Map<String, String> mDefaults = new HashMap<>();
    private Map<String, String> mFetched;
    private Map<String, String> mActive = new HashMap<>();
    private long mLastFetchMillis = -1;

    private FirebaseRemoteConfig() {
    }

    @NonNull
    public static synchronized FirebaseRemoteConfig getInstance() {
        Context context = AppApplication.getAppContext();
        if (sInstance == null || sContext != context) {
            sContext = context;
            sInstance = new FirebaseRemoteConfig();
        }
        return sInstance;
    }

    /**
     * Plays the console: publishes a value (null unpublishes it). Apps see it after their next fetch and activation.
     */
    public static void setConsoleValue(@NonNull String key, @Nullable String value) {
        FirebaseRemoteConfig config = getInstance();
        synchronized (config) {
            if (value == null) {
                config.mConsole.remove(key);
            } else {
                config.mConsole.put(key, value);
            }
        }
    }

    /**
     * Defaults from an XML resource: &lt;defaultsMap&gt; of &lt;entry&gt;&lt;key&gt;..&lt;/key&gt;&lt;value&gt;..&lt;/value&gt;&lt;/entry&gt;.
     */
    public void setDefaults(int resourceId) {
        Map<String, String> defaults = new HashMap<>();
        XmlResourceParser parser = AppApplication.getAppContext().getResources().getXml(resourceId);
        try {
            String tag = null;
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                    if ("entry".equals(tag)) {
                        key = null;
                        value = null;
                    }
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) {
                        key = parser.getText();
                    } else if ("value".equals(tag)) {
                        value = parser.getText();
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null) {
                        defaults.put(key, value == null ? "" : value);
                    }
                    tag = null;
                }
            }
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalArgumentException("Could not read the defaults resource " + resourceId, e);
        } finally {
            parser.close();
        }
        synchronized (this) {
            mDefaults.clear();
            mDefaults.putAll(defaults);
        }
    }

    public synchronized void setDefaults(@NonNull Map<String, Object> defaults) {
        mDefaults.clear();
        for (Map.Entry<String, Object> entry : defaults.entrySet()) {
            mDefaults.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
    }

    @NonNull
    public Task<Void> fetch() {
        return fetch(DEFAULT_CACHE_EXPIRATION_SECONDS);
    }

    /**
     * Takes the published values, unless the last fetch is younger than the given seconds (then it keeps what that
     * fetch got). Completes on the main looper.
     */
    @NonNull
    public Task<Void> fetch(final long cacheExpirationSeconds) {
        final TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                synchronized (FirebaseRemoteConfig.this) {
                    long now = System.currentTimeMillis();
                    if (mLastFetchMillis < 0 || now - mLastFetchMillis >= cacheExpirationSeconds * 1000) {
                        mFetched = new HashMap<>(mConsole);
                        mLastFetchMillis = now;
                    }
                }
                source.setResult(null);
            }
        });
        return source.getTask();
    }

    /**
     * @return true when fetched values not yet activated became the active ones
     */
    public synchronized boolean activateFetched() {
        if (mFetched == null) {
            return false;
        }
        mActive = mFetched;
        mFetched = null;
        return true;
    }

    @NonNull
    public synchronized String getString(@NonNull String key) {
        String value = mActive.get(key);
        if (value == null) {
            value = mDefaults.get(key);
        }
        return value == null ? "" : value;
    }

    public synchronized long getLong(@NonNull String key) {
        Long value = toLong(mActive.get(key));
        if (value == null) {
            value = toLong(mDefaults.get(key));
        }
        return value == null ? 0L : value;
    }

    public synchronized boolean getBoolean(@NonNull String key) {
        Boolean value = toBoolean(mActive.get(key));
        if (value == null) {
            value = toBoolean(mDefaults.get(key));
        }
        return value != null && value;
    }

    private static Long toLong(String value) {
        if (value == null) {
            return null;
        }
        try {
            return Long.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Boolean toBoolean(String value) {
        if (value == null) {
            return null;
        }
        String text = value.trim().toLowerCase(Locale.ROOT);
        if (text.equals("true") || text.equals("1") || text.equals("yes") || text.equals("on")) {
            return true;
        }
        if (text.equals("false") || text.equals("0") || text.equals("no") || text.equals("off")) {
            return false;
        }
        return null;
    }
}
