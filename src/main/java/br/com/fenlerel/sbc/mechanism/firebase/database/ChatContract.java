package br.com.fenlerel.sbc.mechanism.firebase.database;

import android.support.annotation.NonNull;

/**
 * Contract for Firebase requests regarding messages
 */
public interface ChatContract {

    /**
     * Result of a message count check: INCREMENT or DECREMENT says how the count changed for the
     * user, and NO_ACTION means neither applies.
     */
    enum GMCType {
        /**
         * Listeners receive one of these values through onGetMessageCountSuccess.
         */
        INCREMENT, DECREMENT, NO_ACTION
    }

    /**
     * Implemented by the Interactor requesting a send message
     */
    interface OnSendMessageListener {

        /**
         * Called if message has been sent successfully
         */
        void onSendMessageSuccess();

        /**
         * Called if the message has not been sent successfully
         *
         * @param message - Error message (in-app or from Firebase)
         */
        void onSendMessageFailure(@NonNull String message);
    }

    /**
     * Implemented by the Interactor requesting messages
     */
    interface OnGetMessagesListener {

        /**
         * Called when a new message is found
         *
         * @param message - the new message
         */
        void onGetMessagesSuccess(@NonNull Message message);

        /**
         * Called if messages could not be obtained
         *
         * @param message - Error message (in-app or from Firebase)
         */
        void onGetMessagesFailure(@NonNull String message);
    }

    /**
     * Implemented by the Interactor requesting the count of messages
     */
    interface OnGetMessageCountListener {

        /**
         * Called when the count of messages is verified
         *
         * @param type - if the count has been incremented or decremented for the user
         */
        void onGetMessageCountSuccess(GMCType type);
    }

    /**
     * To be implemented by the Interactor whose task is removing chat information
     */
    interface RemoveUserChat {

        /**
         * Removes a chat
         *
         * @param hashCodeChat - The hashcode for the chat
         * @param userId       - The user ID
         */
        void removeChatToUser(@NonNull String hashCodeChat, @NonNull String userId);
    }

    /**
     * Should be implemented by a class which will process a send message request
     */
    interface Interactor {

        /**
         * Processes a send message request
         *
         * @param message - The message to be sent
         * @param userId  - The user ID 'to' whom send the message
         */
        void sendMessageToFirebaseUser(@NonNull Message message, @NonNull String userId);
    }
}
