package br.com.fenlerel.sbc.mechanism.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Decoding, recompressing, saving and Base64-encoding of the card pictures.
 */
public class ImageDecoder {

    private static final String TAG = ImageDecoder.class.getName();

    /**
     * How long a download may take, and how long the calling thread waits for it.
     */
    private static final int DOWNLOAD_TIMEOUT_MS = 5000;

    /**
     * Decodes the image file and scales it to fit reqWidth x reqHeight, keeping its aspect ratio
     * (a square crop becomes exactly reqWidth x reqHeight). Large files are subsampled while
     * decoding so the full-size image is never held in memory.
     */
    public static Bitmap decodeScaledBitmapFromSdCard(@NonNull String filePath, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        final Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);

        final float scale = Math.min((float) reqWidth / bitmap.getWidth(), (float) reqHeight / bitmap.getHeight());
        final int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        final int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Largest power of two that keeps both sides at least the requested size.
     */
    private static int calculateInSampleSize(@NonNull BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        final int halfWidth = options.outWidth / 2;
        final int halfHeight = options.outHeight / 2;
        while (halfWidth / inSampleSize >= reqWidth && halfHeight / inSampleSize >= reqHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    /**
     * Compresses the bitmap in the given format and quality (0 to 100) and decodes the result
     * back, so the returned bitmap shows the compression.
     */
    public static Bitmap changeQuality(@NonNull Bitmap bitmap, @NonNull Bitmap.CompressFormat format, int quality) {
        final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(format, quality, outputStream);
        final byte[] bytes = outputStream.toByteArray();
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Writes the bitmap as a JPEG at full quality to fileName in the directory, replacing any
     * file of that name, and returns the file.
     */
    public static File saveImageBitmap(@NonNull Bitmap bitmap, File directory, @NonNull String fileName) throws IOException {
        final File file = new File(directory, fileName);
        final OutputStream outputStream = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
        } finally {
            outputStream.close();
        }
        return file;
    }

    /**
     * Base64 of the file's bytes, on one line.
     */
    public static String generateBase64(@NonNull String filePath) throws IOException {
        final InputStream inputStream = new FileInputStream(filePath);
        try {
            return Base64.encodeToString(readAll(inputStream), Base64.NO_WRAP);
        } finally {
            inputStream.close();
        }
    }

    /**
     * Downloads the image at the URL and returns its bytes in Base64, on one line. The download
     * runs on its own thread, since callers may be on the main thread, and the caller waits for
     * it at most DOWNLOAD_TIMEOUT_MS. Returns "" when the download fails or takes longer.
     */
    @NonNull
    public static String getBase64ImageFromURL(@NonNull final String url) {
        final AtomicReference<String> result = new AtomicReference<>("");
        final Thread download = new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(DOWNLOAD_TIMEOUT_MS);
                    connection.setReadTimeout(DOWNLOAD_TIMEOUT_MS);
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        final InputStream inputStream = connection.getInputStream();
                        try {
                            result.set(Base64.encodeToString(readAll(inputStream), Base64.NO_WRAP));
                        } finally {
                            inputStream.close();
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Could not download " + url, e);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
        download.start();

        try {
            download.join(DOWNLOAD_TIMEOUT_MS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return result.get();
    }

    private static byte[] readAll(@NonNull InputStream inputStream) throws IOException {
        final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        final byte[] buffer = new byte[8192];
        int read;
        while ((read = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, read);
        }
        return outputStream.toByteArray();
    }
}
