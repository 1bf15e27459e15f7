package br.com.fenlerel.sbc.mechanism.firebase.database;

import android.support.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads once the chat entries of a user (users/&lt;id&gt;/chats/&lt;other user id&gt;).
 */
public class GetMyChatsInteractor implements GetMyChatsContract.Interactor {

    private final GetMyChatsContract.OnGetMyChatsListener mOnGetMyChatsListener;

    public GetMyChatsInteractor(@NonNull GetMyChatsContract.OnGetMyChatsListener onGetMyChatsListener) {
        mOnGetMyChatsListener = onGetMyChatsListener;
    }

    @Override
    public void getMyChatsFromFirebase(String userId) {
        FirebaseDatabase.getInstance()
                .getReference()
                .child(ChatInteractor.USERS)
                .child(userId)
                .child(ChatInteractor.CHATS)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        if (!dataSnapshot.hasChildren()) {
                            mOnGetMyChatsListener.onEmptyChats();
                            return;
                        }
                        Map<String, ChatInfo> chatMap = new HashMap<>();
                        for (DataSnapshot chat : dataSnapshot.getChildren()) {
                            chatMap.put(chat.getKey(), ChatInteractor.readChatInfo(chat));
                        }
                        mOnGetMyChatsListener.onGetMyChatsSuccess(chatMap);
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                        mOnGetMyChatsListener.onGetMyChatsFailure(databaseError.getMessage());
                    }
                });
    }
}
