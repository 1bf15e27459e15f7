// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database): thrown for values that cannot be
// written or read as the asked type.
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {

    public DatabaseException(String message) {
        super(message);
    }

    public DatabaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
