// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth): why a sign-in or sign-up failed.
package com.google.firebase.auth;

public class FirebaseAuthException extends Exception {

    private final String mErrorCode;

    public FirebaseAuthException(String errorCode, String detailMessage) {
        super(detailMessage);
        mErrorCode = errorCode;
    }

    public String getErrorCode() {
        return mErrorCode;
    }
}
