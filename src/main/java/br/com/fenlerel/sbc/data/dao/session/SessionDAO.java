/*
 * Keeps the logged-in session and small pieces of UI state in one private SharedPreferences file.
 * The user and the card list are stored as Gson JSON, alongside a logged-in flag, whether a chat
 * is open and with whom, and two badge counters. Writes go through apply, which updates the
 * in-memory values immediately and persists them to disk in the background. setLoggedUser stores
 * the user before raising the flag, and clear wipes every key, including chat state and badges.
 */
package br.com.fenlerel.sbc.data.dao.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import br.com.fenlerel.sbc.AppApplication;
import br.com.fenlerel.sbc.data.model.Card;
import br.com.fenlerel.sbc.data.model.User;

import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;

public class SessionDAO {

    /**
     * Every SessionDAO instance reads and writes this same file, so separate instances see each
     * other's values.
     */
    private static final String PREF_NAME = "ABCPreferences";
    private static final String KEY_USER_LOGGED_IN = "KEY_USER_LOGGED_IN";
    private static final String KEY_USER = "KEY_USER";
    private static final String KEY_MY_CARDS = "KEY_MY_CARDS";

    private static final String KEY_CHAT_IS_OPEN = "chat_is_open";
    private static final String KEY_USER_ID_CHAT = "user_id_chat";

    private static final String KEY_NOTIFICATION_SHORTCUT_BADGE = "KEY_NOTIFICATION_SHORTCUT_BADGE";
    private static final String KEY_CHAT_SHORTCUT_BADGE = "KEY_CHAT_SHORTCUT_BADGE";

    private final SharedPreferences mSharedPreferences;
    private final Gson mGson;

    public SessionDAO() {
        // AppApplication.getAppContext() must already return a context when a SessionDAO is
        // constructed, because it is dereferenced here.
        mSharedPreferences = AppApplication.getAppContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        mGson = new Gson();
    }

    /**
     * After this runs, isLogged returns false, getLoggedUser and getMyCards return null, and both
     * badge counts read 0.
     */
    public void clear() {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.clear();
        editor.apply();
    }

    public boolean isLogged() {
        // Defaults to false when the flag was never written.
        return mSharedPreferences.getBoolean(KEY_USER_LOGGED_IN, false);
    }

    public void setLoggedUser(User user) {
        updateUser(user);
        updateLoggedIn(true);
    }

    @Nullable
    public User getLoggedUser() {
        // The null default lets the method tell "never stored" apart from stored JSON, and callers
        // receive null in that case.
        String userJson = mSharedPreferences.getString(KEY_USER, null);
        if (userJson != null) {
            // Gson rebuilds the User from the JSON written by updateUser, so User must stay
            // readable by Gson.
            return mGson.fromJson(userJson, User.class);
        }
        return null;
    }

    public void setMyCards(List<Card> cards) {
        updateSavedCards(cards);
    }

    /*
     * Parses a JSON array string into a list of the given array's element type.
     */
    private static <T> List<T> stringToArray(String json, Class<T[]> val) {
        T[] arr = new Gson().fromJson(json, val);
        // Arrays.asList returns a fixed-size list backed by the array: elements can be replaced,
        // but add or remove throws UnsupportedOperationException.
        return Arrays.asList(arr);
    }

    public List<Card> getMyCards() {
        // Returns null when cards were never saved or were cleared.
        String cardsJson = mSharedPreferences.getString(KEY_MY_CARDS, null);
        if (cardsJson != null) {
            return stringToArray(cardsJson, Card[].class);
        }
        return null;
    }

    private void updateLoggedIn(boolean isLogged) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(KEY_USER_LOGGED_IN, isLogged);
        editor.apply();
    }

    private void updateUser(@NonNull User user) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // The whole user is re-serialized each time, replacing any earlier JSON.
        editor.putString(KEY_USER, mGson.toJson(user));
        editor.apply();
    }

    private void updateSavedCards(@NonNull List<Card> cards) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // Gson writes a JSON array, which getMyCards reads back through stringToArray with
        // Card[].class.
        editor.putString(KEY_MY_CARDS, mGson.toJson(cards));
        editor.apply();
    }

    public void updateChatActivityState(@NonNull boolean isOpen) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(KEY_CHAT_IS_OPEN, isOpen);
        editor.apply();
    }

    public void updateChatTo(@NonNull String idTo) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(KEY_USER_ID_CHAT, idTo);
        editor.apply();
    }

    public boolean getChatActivityState() {
        // Returns false until updateChatActivityState has stored a value.
        return mSharedPreferences.getBoolean(KEY_CHAT_IS_OPEN, false);
    }

    public String getIdChatTo() {
        // Returns an empty string, not null, when no chat partner has been stored.
        return mSharedPreferences.getString(KEY_USER_ID_CHAT, "");
    }

    public void setNotificationBadgeCount(@NonNull Integer count) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // The Integer is auto-unboxed for putInt, so a null count would throw
        // NullPointerException.
        editor.putInt(KEY_NOTIFICATION_SHORTCUT_BADGE, count);
        editor.apply();
    }

    public Integer getNotificationBadgeCount() {
        // Defaults to 0 when the counter was never set.
        return mSharedPreferences.getInt(KEY_NOTIFICATION_SHORTCUT_BADGE, 0);
    }

    public void setChatBadgeCount(@NonNull Integer count) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt(KEY_CHAT_SHORTCUT_BADGE, count);
        editor.apply();
    }

    public Integer getChatBadgeCount() {
        return mSharedPreferences.getInt(KEY_CHAT_SHORTCUT_BADGE, 0);
    }

    public Integer getBadgeCount() {
        // Sums both counters, each defaulting to 0; for example, a chat count of 3 and a
        // notification count of 2 give 5.
        return mSharedPreferences.getInt(KEY_CHAT_SHORTCUT_BADGE, 0) + mSharedPreferences.getInt(KEY_NOTIFICATION_SHORTCUT_BADGE, 0);
    }
}
