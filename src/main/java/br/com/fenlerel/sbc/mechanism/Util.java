package br.com.fenlerel.sbc.mechanism;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import br.com.fenlerel.sbc.mechanism.network.NetworkUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Pattern;

public class Util {

    private static final String TAG = Util.class.getName();

    /**
     * Postal code (CEP) in the form "#####-###".
     */
    private static final Pattern CEP_PATTERN = Pattern.compile("\\d{5}-\\d{3}");

    /**
     * MD5 of the UTF-8 bytes, as 32 lowercase hex digits.
     */
    public static String md5(@NonNull String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] hash = digest.digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean isValidEmail(@NonNull String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isValidCEP(@NonNull String cep) {
        return CEP_PATTERN.matcher(cep).matches();
    }

    public static boolean checkConnectionInternet(@NonNull Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }

    /**
     * True when the installed build is debuggable.
     */
    public static boolean isInDebugMode(@NonNull Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * The manifest's versionName, or an empty string when the package can't be read.
     */
    public static String getVersionName(@NonNull Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Package not found: " + e.getMessage());
            return "";
        }
    }

    /**
     * Hides the soft keyboard shown for the view's window. A null view (no focus) does nothing.
     */
    public static void hideKey(View view, @NonNull Context context) {
        if (view == null) return;
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
