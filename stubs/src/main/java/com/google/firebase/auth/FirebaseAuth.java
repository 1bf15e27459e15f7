// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth), which needs Google's servers: the
// email/password accounts are kept in memory for the process (a new application starts with none), and each
// request completes asynchronously on the main looper.
package com.google.firebase.auth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import br.com.fenlerel.sbc.AppApplication;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class FirebaseAuth {

    private static final String UID_CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
    private static final int UID_LENGTH = 28;

    private static Context sContext;
    private static FirebaseAuth sInstance;

    private final SecureRandom mRandom = new SecureRandom();
    private final Map<String, Account> mAccounts = new HashMap<>();
    private FirebaseUser mCurrentUser;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        Context context = AppApplication.getAppContext();
        if (sInstance == null || sContext != context) {
            sContext = context;
            sInstance = new FirebaseAuth();
        }
        return sInstance;
    }

    @Nullable
    public synchronized FirebaseUser getCurrentUser() {
        return mCurrentUser;
    }

    /**
     * Fails with ERROR_USER_NOT_FOUND for an unknown email and ERROR_WRONG_PASSWORD for another password.
     */
    @NonNull
    public Task<AuthResult> signInWithEmailAndPassword(@NonNull final String email, @NonNull final String password) {
        final TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        post(new Runnable() {
            @Override
            public void run() {
                Account account;
                synchronized (FirebaseAuth.this) {
                    account = mAccounts.get(normalize(email));
                    if (account != null && account.mPassword.equals(password)) {
                        mCurrentUser = account.mUser;
                    }
                }
                if (account == null) {
                    source.setException(new FirebaseAuthException("ERROR_USER_NOT_FOUND",
                            "No account uses this email address."));
                } else if (!account.mPassword.equals(password)) {
                    source.setException(new FirebaseAuthException("ERROR_WRONG_PASSWORD",
                            "The password does not match this account."));
                } else {
                    source.setResult(new Result(account.mUser));
                }
            }
        });
        return source.getTask();
    }

    /**
     * Creates the account and signs it in; fails with ERROR_EMAIL_ALREADY_IN_USE when the email has an account.
     */
    @NonNull
    public Task<AuthResult> createUserWithEmailAndPassword(@NonNull final String email, @NonNull final String password) {
        final TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        post(new Runnable() {
            @Override
            public void run() {
                FirebaseUser user = null;
                synchronized (FirebaseAuth.this) {
                    String key = normalize(email);
                    if (!mAccounts.containsKey(key)) {
                        user = new FirebaseUser(newUid(), key);
                        mAccounts.put(key, new Account(user, password));
                        mCurrentUser = user;
                    }
                }
                if (user == null) {
                    source.setException(new FirebaseAuthException("ERROR_EMAIL_ALREADY_IN_USE",
                            "Another account already uses this email address."));
                } else {
                    source.setResult(new Result(user));
                }
            }
        });
        return source.getTask();
    }

    public synchronized void signOut() {
        mCurrentUser = null;
    }

    private static String normalize(String email) {
        return email.trim().toLowerCase(Locale.ROOT);
    }

    private String newUid() {
        StringBuilder uid = new StringBuilder(UID_LENGTH);
        for (int i = 0; i < UID_LENGTH; i++) {
            uid.append(UID_CHARS.charAt(mRandom.nextInt(UID_CHARS.length())));
        }
        return uid.toString();
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static final class Account {
        final FirebaseUser mUser;
        final String mPassword;

        Account(FirebaseUser user, String password) {
            mUser = user;
            mPassword = password;
        }
    }

    private static final class Result implements AuthResult {
        private final FirebaseUser mUser;

        Result(FirebaseUser user) {
            mUser = user;
        }

        @Override
        public FirebaseUser getUser() {
            return mUser;
        }
    }
}
