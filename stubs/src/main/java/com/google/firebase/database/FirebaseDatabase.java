// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database), which needs Google's servers: one
// in-memory tree for the process (a new application starts with an empty one); listeners are called on the main
// looper when the data they watch changes.
package com.google.firebase.database;

import android.support.annotation.NonNull;

import java.util.Collections;

public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private FirebaseDatabase() {
    }

    @NonNull
    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    @NonNull
    public DatabaseReference getReference() {
        return new DatabaseReference(Collections.<String>emptyList());
    }

    @NonNull
    public DatabaseReference getReference(@NonNull String path) {
        return getReference().child(path);
    }
}
