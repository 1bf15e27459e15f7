/*
 * Keeps one-time tutorial flags as booleans in a private SharedPreferences file, through a lazily
 * created single instance. Callers pass one of the KEY_FLAG constants to markRead once a tutorial
 * is shown and to isRead to decide whether to show it, while clear resets them all.
 */
package br.com.fenlerel.sbc.mechanism.tutorial;

import android.content.Context;
import android.content.SharedPreferences;

import br.com.fenlerel.sbc.AppApplication;

/**
 * Tutorial manager for app
 */
public class TutorialManager {

    public static String KEY_FLAG_TUTORIAL_HOME_CONTACTS_EXCHANGE = "KEY_FLAG_TUTORIAL_HOME_CONTACTS_EXCHANGE";
    public static String KEY_FLAG_TUTORIAL_HOME_CONTACTS_ITEM = "KEY_FLAG_TUTORIAL_HOME_CONTACTS_ITEM";

    public static String KEY_FLAG_TUTORIAL_PROFILE_LIST = "KEY_FLAG_TUTORIAL_PROFILE_LIST";
    public static String KEY_FLAG_TUTORIAL_PROFILE_NEW = "KEY_FLAG_TUTORIAL_PROFILE_NEW";

    public static String KEY_FLAG_TUTORIAL_QRCODE = "KEY_FLAG_TUTORIAL_QRCODE";

    private static TutorialManager mTutorialManager;
    private final String mPreferenceFileName;

    private TutorialManager() {
        AppApplication.getAppContext();
        mPreferenceFileName = "ABCPreferences";
    }

    public static TutorialManager getInstance() {
        if (mTutorialManager == null) {
            mTutorialManager = new TutorialManager();
        }
        return mTutorialManager;
    }

    public void clear() {
        final Context appContext = AppApplication.getAppContext();
        SharedPreferences.Editor editor = appContext.getSharedPreferences(mPreferenceFileName, Context.MODE_PRIVATE).edit();
        // Removes every key in the file, not only the tutorial flags, so anything else stored
        // under this file name is lost too.
        editor.clear();
        editor.commit();
    }

    public void markRead(String key) {
        final Context appContext = AppApplication.getAppContext();
        SharedPreferences prefs = appContext.getSharedPreferences(mPreferenceFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putBoolean(key, true);
        // commit writes synchronously, so an isRead right after returns true; its boolean result
        // is ignored.
        editor.commit();
    }

    public boolean isRead(String key) {
        final Context appContext = AppApplication.getAppContext();
        SharedPreferences prefs = appContext.getSharedPreferences(mPreferenceFileName, Context.MODE_PRIVATE);
        // Missing keys default to false, so a tutorial that was never marked counts as unread.
        return prefs.getBoolean(key, false);
    }
}
