package br.com.fenlerel.sbc.mechanism.camera;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

/**
 * Tells the Activity the image has been retrieved and processed
 */
public interface RetrieveImageListener {

    /**
     * Gives the Activity the Base64-encoded image and the bitmap to be used, since the retrieving
     * has been successful
     */
    void onRetrieveImagePath(@NonNull String path, @NonNull Bitmap bitmap);
}
