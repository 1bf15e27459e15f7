package br.com.fenlerel.sbc.mechanism.firebase.authentication;

import android.app.Activity;

/**
 * Contract for dealing with user login
 */
public interface LoginContract {

    /**
     * To be implemented in the Interactor requesting a user login
     */
    interface OnLoginListener {

        /**
         * Called when a user is signed in
         *
         * @param userId - The user id
         */
        void onSuccess(String userId);

        /**
         * Called when a user could not be signed in
         *
         * @param message - Error message (in-app or from Firebase)
         */
        void onFailure(String message);
    }

    /**
     * Should be implemented by a class which will process the login request
     */
    interface Interactor {

        /**
         * Starts the login process with Firebase Authentication
         *
         * @param activity - the reference <code>Activity</code>
         * @param email    - The user email
         * @param password - The user password
         */
        void performFirebaseLogin(Activity activity, String email, String password);
    }
}
