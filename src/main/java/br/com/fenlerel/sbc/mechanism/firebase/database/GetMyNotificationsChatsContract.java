package br.com.fenlerel.sbc.mechanism.firebase.database;

/**
 * Contract for Firebase requests regarding the unread chat messages of a user
 */
public interface GetMyNotificationsChatsContract {

    /**
     * To be implemented in the Interactor requesting the unread messages count
     */
    interface OnGetMyNotificationsChatsListener {

        /**
         * Called with the count of unread messages
         *
         * @param notificationsCount - the count of unread messages
         */
        void onGetMyNotifications(int notificationsCount);

        /**
         * Called when there is no chat to count from
         */
        void onEmptyNotifications();

        /**
         * Called if the count could not be obtained
         *
         * @param message - Error message (in-app or from Firebase)
         */
        void onGetMyNotificationsFailure(String message);
    }

    /**
     * Should be implemented by a class which will process the unread messages count request
     */
    interface Interactor {

        /**
         * Counts the unread messages of all the user's chats
         *
         * @param userId - The user ID
         */
        void getTotalNotifications(String userId);

        /**
         * Counts the unread messages of the user's chat with a contact
         *
         * @param userId    - The user ID
         * @param contactId - The contact's user ID
         */
        void getNotificationsByUserId(String userId, String contactId);
    }
}
