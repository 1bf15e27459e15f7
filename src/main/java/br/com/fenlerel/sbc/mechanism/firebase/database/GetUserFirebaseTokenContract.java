package br.com.fenlerel.sbc.mechanism.firebase.database;

/**
 * Contract for Firebase requests regarding the push token of a user
 */
public interface GetUserFirebaseTokenContract {

    /**
     * To be implemented in the Interactor requesting the token
     */
    interface OnGetUserFirebaseTokenListener {

        /**
         * Called with the user's token
         *
         * @param token - The Firebase token of the user's device
         */
        void onGetTokenSuccess(String token);

        /**
         * Called if the user has no token or it could not be obtained
         *
         * @param message - Error message (in-app or from Firebase)
         */
        void onGetTokenFailure(String message);
    }

    /**
     * Should be implemented by a class which will process the token request
     */
    interface Interactor {

        /**
         * Reads the token of a user once
         *
         * @param userId - The user ID
         */
        void getUserFirebaseToken(String userId);
    }
}
