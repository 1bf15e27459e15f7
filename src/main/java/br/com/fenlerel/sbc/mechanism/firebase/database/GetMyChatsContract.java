package br.com.fenlerel.sbc.mechanism.firebase.database;

import java.util.Map;

/**
 * Contract for Firebase requests regarding the chats of a user
 */
public interface GetMyChatsContract {

    /**
     * To be implemented in the Interactor requesting the chats
     */
    interface OnGetMyChatsListener {

        /**
         * Called with the user's chats
         *
         * @param chatMap - the chat information by the other user's ID
         */
        void onGetMyChatsSuccess(Map<String, ChatInfo> chatMap);

        /**
         * Called if the chats could not be obtained
         *
         * @param message - Error message (in-app or from Firebase)
         */
        void onGetMyChatsFailure(String message);

        /**
         * Called when the user has no chat
         */
        void onEmptyChats();
    }

    /**
     * Should be implemented by a class which will process the chats request
     */
    interface Interactor {

        /**
         * Reads the chats of a user once
         *
         * @param userId - The user ID
         */
        void getMyChatsFromFirebase(String userId);
    }
}
