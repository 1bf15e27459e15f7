package br.com.fenlerel.sbc.mechanism.firebase.database;

import android.support.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

/**
 * Reads once the push token a user's device stored (users/&lt;id&gt;/firebaseToken).
 */
public class GetUserFirebaseTokenInteractor implements GetUserFirebaseTokenContract.Interactor {

    private final GetUserFirebaseTokenContract.OnGetUserFirebaseTokenListener mListener;

    public GetUserFirebaseTokenInteractor(@NonNull GetUserFirebaseTokenContract.OnGetUserFirebaseTokenListener listener) {
        mListener = listener;
    }

    @Override
    public void getUserFirebaseToken(String userId) {
        FirebaseDatabase.getInstance()
                .getReference()
                .child(ChatInteractor.USERS)
                .child(userId)
                .child(ChatInteractor.FIREBASE_TOKEN)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        Object token = dataSnapshot.getValue();
                        if (token instanceof String) {
                            mListener.onGetTokenSuccess((String) token);
                        } else {
                            mListener.onGetTokenFailure("The user has no Firebase token");
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                        mListener.onGetTokenFailure(databaseError.getMessage());
                    }
                });
    }
}
