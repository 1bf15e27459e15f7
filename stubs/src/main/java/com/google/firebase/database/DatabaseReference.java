// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database): a location in the in-memory tree.
// A write changes the tree at once (listeners are called on the main looper); its task or completion listener
// follows, also on the main looper.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DatabaseReference extends Query {

    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static long sLastPushTime;
    private static final int[] LAST_RANDOM = new int[12];

    DatabaseReference(List<String> path) {
        super(path);
    }

    public interface CompletionListener {

        void onComplete(@Nullable DatabaseError error, @NonNull DatabaseReference ref);
    }

    /**
     * @param pathString - a key, or keys separated by '/'
     */
    @NonNull
    public DatabaseReference child(@NonNull String pathString) {
        List<String> path = new ArrayList<>(mPath);
        path.addAll(split(pathString));
        return new DatabaseReference(path);
    }

    /**
     * A child with a new unique key; keys made later sort after earlier ones.
     */
    @NonNull
    public DatabaseReference push() {
        return child(nextPushKey());
    }

    /**
     * The last key of the location, null for the root.
     */
    @Nullable
    public String getKey() {
        return mPath.isEmpty() ? null : mPath.get(mPath.size() - 1);
    }

    /**
     * Replaces the data here; null removes it.
     */
    @NonNull
    public Task<Void> setValue(@Nullable Object value) {
        Tree.get().set(mPath, Values.toTree(value));
        return completed();
    }

    public void setValue(@Nullable Object value, @Nullable CompletionListener listener) {
        Tree.get().set(mPath, Values.toTree(value));
        completed(listener);
    }

    /**
     * Sets each given child (a key or a path below this location) at once; the other children stay.
     */
    @NonNull
    public Task<Void> updateChildren(@NonNull Map<String, Object> update) {
        Tree.get().update(mPath, toTree(update));
        return completed();
    }

    public void updateChildren(@NonNull Map<String, Object> update, @Nullable CompletionListener listener) {
        Tree.get().update(mPath, toTree(update));
        completed(listener);
    }

    @NonNull
    public Task<Void> removeValue() {
        return setValue(null);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DatabaseReference && ((DatabaseReference) other).mPath.equals(mPath);
    }

    @Override
    public int hashCode() {
        return mPath.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder url = new StringBuilder("memory:/");
        for (String key : mPath) {
            url.append('/').append(key);
        }
        return url.toString();
    }

    static List<String> split(String pathString) {
        List<String> keys = new ArrayList<>();
        for (String key : pathString.split("/")) {
            if (!key.isEmpty()) {
                keys.add(key);
            }
        }
        return keys;
    }

    private static Map<List<String>, Object> toTree(Map<String, Object> update) {
        Map<List<String>, Object> values = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : update.entrySet()) {
            values.put(split(entry.getKey()), Values.toTree(entry.getValue()));
        }
        return values;
    }

    private static Task<Void> completed() {
        final TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        source.setResult(null);
        return source.getTask();
    }

    private void completed(final CompletionListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(null, DatabaseReference.this);
            }
        });
    }

    /**
     * Eight characters of the time in milliseconds, then twelve random ones; within the same millisecond the random
     * part of the previous key is incremented, so keys stay ordered.
     */
    private static synchronized String nextPushKey() {
        long now = System.currentTimeMillis();
        boolean sameTime = now == sLastPushTime;
        sLastPushTime = now;
        char[] key = new char[20];
        for (int i = 7; i >= 0; i--) {
            key[i] = PUSH_CHARS.charAt((int) (now % 64));
            now /= 64;
        }
        if (sameTime) {
            int i = LAST_RANDOM.length - 1;
            while (i >= 0 && LAST_RANDOM[i] == 63) {
                LAST_RANDOM[i] = 0;
                i--;
            }
            if (i >= 0) {
                LAST_RANDOM[i]++;
            }
        } else {
            for (int i = 0; i < LAST_RANDOM.length; i++) {
                LAST_RANDOM[i] = RANDOM.nextInt(64);
            }
        }
        for (int i = 0; i < LAST_RANDOM.length; i++) {
            key[8 + i] = PUSH_CHARS.charAt(LAST_RANDOM[i]);
        }
        return new String(key);
    }
}
