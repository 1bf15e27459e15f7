package br.com.fenlerel.sbc.mechanism.firebase.authentication;

import android.app.Activity;

import com.google.firebase.auth.FirebaseUser;

/**
 * Contract for dealing with user registration
 */
public interface RegisterContract {

    /**
     * To be implemented in the Interactor requesting a user registration
     */
    interface OnRegistrationListener {
        /**
         * Called with the newly registered Firebase user.
         */
        void onSuccess(FirebaseUser user);

        /**
         * Called when registration fails, with the error message.
         */
        void onFailure(String message);
    }

    /**
     * Should be implemented by a class which will process the registration request
     */
    interface Interactor {

        /**
         * Starts the registration process with Firebase Authentication
         *
         * @param activity - the reference <code>Activity</code>
         * @param email    - The user email
         * @param password - The user password
         */
        void performFirebaseRegistration(Activity activity, String email, String password);
    }
}
