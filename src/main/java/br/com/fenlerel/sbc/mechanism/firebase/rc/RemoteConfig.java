package br.com.fenlerel.sbc.mechanism.firebase.rc;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.util.Log;

import br.com.fenlerel.sbc.AppApplication;
import br.com.fenlerel.sbc.R;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Version control through Firebase Remote Config. The keys hold version codes (defaults in
 * res/xml/remote_config_defaults.xml).
 */
public class RemoteConfig {

    private static final String TAG = RemoteConfig.class.getName();

    private static final String KEY_BLOCK_VERSION = "android_block_version";
    private static final String KEY_WARNING_VERSION = "android_warning_version";

    private static final long CACHE_EXPIRATION_SECONDS = 0L;

    /**
     * Answers at once from the values active now (the defaults until a fetch was activated), and
     * fetches the published values, activated for the next check.
     */
    @NonNull
    public static VersionControl retrieveRemoteVersion() {
        final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        remoteConfig.setDefaults(R.xml.remote_config_defaults);

        VersionControl versionControl = new VersionControl(
                getVersionCode(AppApplication.getAppContext()),
                remoteConfig.getLong(KEY_BLOCK_VERSION),
                remoteConfig.getLong(KEY_WARNING_VERSION));

        remoteConfig.fetch(CACHE_EXPIRATION_SECONDS).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    remoteConfig.activateFetched();
                }
            }
        });

        return versionControl;
    }

    private static long getVersionCode(@NonNull Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Package not found: " + e.getMessage());
            return 0;
        }
    }
}
