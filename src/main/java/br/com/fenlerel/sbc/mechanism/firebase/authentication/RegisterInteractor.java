package br.com.fenlerel.sbc.mechanism.firebase.authentication;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

/**
 * Creates the user's Firebase Authentication account (email and password), which also signs it
 * in, and answers the listener when Firebase does.
 */
public class RegisterInteractor implements RegisterContract.Interactor {

    private final RegisterContract.OnRegistrationListener mOnRegistrationListener;

    public RegisterInteractor(@NonNull RegisterContract.OnRegistrationListener onRegistrationListener) {
        mOnRegistrationListener = onRegistrationListener;
    }

    @Override
    public void performFirebaseRegistration(Activity activity, String email, String password) {
        FirebaseAuth.getInstance()
                .createUserWithEmailAndPassword(email, password)
                .addOnCompleteListener(activity, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            mOnRegistrationListener.onSuccess(task.getResult().getUser());
                        } else {
                            mOnRegistrationListener.onFailure(task.getException().getMessage());
                        }
                    }
                });
    }
}
