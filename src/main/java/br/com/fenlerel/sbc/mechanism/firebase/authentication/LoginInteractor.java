package br.com.fenlerel.sbc.mechanism.firebase.authentication;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

/**
 * Signs a user in with Firebase Authentication (email and password) and answers the listener
 * when Firebase does.
 */
public class LoginInteractor implements LoginContract.Interactor {

    private final LoginContract.OnLoginListener mOnLoginListener;

    public LoginInteractor(@NonNull LoginContract.OnLoginListener onLoginListener) {
        mOnLoginListener = onLoginListener;
    }

    @Override
    public void performFirebaseLogin(Activity activity, String email, String password) {
        FirebaseAuth.getInstance()
                .signInWithEmailAndPassword(email, password)
                .addOnCompleteListener(activity, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            mOnLoginListener.onSuccess(task.getResult().getUser().getUid());
                        } else {
                            mOnLoginListener.onFailure(task.getException().getMessage());
                        }
                    }
                });
    }
}
