package br.com.fenlerel.sbc.mechanism.firebase.database;

import android.support.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

/**
 * Reads once the UnreadMessages of a user's chat entries, all of them or the one with a contact.
 */
public class GetMyNotificationsChatsInteractor implements GetMyNotificationsChatsContract.Interactor {

    private final GetMyNotificationsChatsContract.OnGetMyNotificationsChatsListener mListener;

    public GetMyNotificationsChatsInteractor(@NonNull GetMyNotificationsChatsContract.OnGetMyNotificationsChatsListener listener) {
        mListener = listener;
    }

    @Override
    public void getTotalNotifications(String userId) {
        FirebaseDatabase.getInstance()
                .getReference()
                .child(ChatInteractor.USERS)
                .child(userId)
                .child(ChatInteractor.CHATS)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        if (!dataSnapshot.hasChildren()) {
                            mListener.onEmptyNotifications();
                            return;
                        }
                        int total = 0;
                        for (DataSnapshot chat : dataSnapshot.getChildren()) {
                            total += ChatInteractor.readChatInfo(chat).getUnreadMessages();
                        }
                        mListener.onGetMyNotifications(total);
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                        mListener.onGetMyNotificationsFailure(databaseError.getMessage());
                    }
                });
    }

    @Override
    public void getNotificationsByUserId(String userId, String contactId) {
        FirebaseDatabase.getInstance()
                .getReference()
                .child(ChatInteractor.USERS)
                .child(userId)
                .child(ChatInteractor.CHATS)
                .child(contactId)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        if (!dataSnapshot.exists()) {
                            mListener.onEmptyNotifications();
                            return;
                        }
                        mListener.onGetMyNotifications(ChatInteractor.readChatInfo(dataSnapshot).getUnreadMessages());
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                        mListener.onGetMyNotificationsFailure(databaseError.getMessage());
                    }
                });
    }
}
