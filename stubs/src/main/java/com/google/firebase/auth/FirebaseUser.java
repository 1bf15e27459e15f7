// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth): an account of the in-memory FirebaseAuth.
package com.google.firebase.auth;

public class FirebaseUser {

    private final String mUid;
    private final String mEmail;

    FirebaseUser(String uid, String email) {
        mUid = uid;
        mEmail = email;
    }

    public String getUid() {
        return mUid;
    }

    public String getEmail() {
        return mEmail;
    }
}
