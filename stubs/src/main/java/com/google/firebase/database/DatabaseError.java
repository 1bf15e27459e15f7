// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database): an error reported to listeners.
// The in-memory database has no security rules or network, so it never reports one.
package com.google.firebase.database;

import android.support.annotation.NonNull;

public class DatabaseError {

    private final int mCode;
    private final String mMessage;

    DatabaseError(int code, String message) {
        mCode = code;
        mMessage = message;
    }

    public int getCode() {
        return mCode;
    }

    @NonNull
    public String getMessage() {
        return mMessage;
    }

    @NonNull
    public DatabaseException toException() {
        return new DatabaseException("Firebase Database error: " + mMessage);
    }

    @Override
    public String toString() {
        return "DatabaseError: " + mMessage;
    }
}
