/*
 * Gets a picture from either the camera app or a gallery picker, sends it through a square uCrop
 * crop screen, then shrinks and recompresses the cropped file and hands a Base64 string and the
 * bitmap to the registered listener. The host Activity must forward its onActivityResult calls
 * here, because each step is started with startActivityForResult and the next step runs only when
 * its result code comes back. The camera, the crop screen and retrieveImage pass the image along
 * through two fixed file names in the external cache directory: the camera writes the source file,
 * uCrop reads it and writes the destination file, and retrieveImage reads that destination. The
 * dialog methods either resume a pending PermissionsDispatcher request or open the app's system
 * settings page.
 */
package br.com.fenlerel.sbc.mechanism.camera;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import br.com.fenlerel.sbc.R;
import br.com.fenlerel.sbc.mechanism.image.ImageDecoder;

import com.yalantis.ucrop.UCrop;

import java.io.File;

import permissions.dispatcher.PermissionRequest;

/**
 * Handles the steps for picture retrieving, including dialogs for alerting the user
 */
public class CameraManager {

    /**
     * Used as the context for intents, dialogs, resources and the cache directory; activities
     * started here return their results to it.
     */
    private final Activity mActivity;
    /**
     * Stays null until setRetrieveImageListener is called; in that case retrieveImage still
     * processes and saves the image but delivers nothing.
     */
    private RetrieveImageListener mListener;

    public CameraManager(@NonNull Activity activity) {
        mActivity = activity;
    }

    /**
     * Start a request to retrieve picture from the device camera
     */
    public void startAndroidCamera() {
        final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app writes the full-size photo to this cache file, and startCropActivity
        // reads the same file when it is given null.
        final File image = getImageSourceFile();
        // From API 24 up, a FileProvider content URI with authority packageName + ".provider" is
        // passed, so a provider with that authority must be declared; lower API levels get a plain
        // file URI.
        if (Build.VERSION.SDK_INT > 23) {
            //noinspection ConstantConditions
            final String packageName = mActivity.getApplicationContext().getPackageName();
            final Uri photoURI = FileProvider.getUriForFile(mActivity,
                    packageName + ".provider", image);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(image));
        }
        // Lets the camera app write through the URI passed in EXTRA_OUTPUT.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // The result comes back through onActivityResult under SELECT_CAMERA; the photo is in the
        // source file, not in the result intent.
        mActivity.startActivityForResult(intent, RequestCode.SELECT_CAMERA);
    }

    /**
     * Start a request to retrieve picture from the device's internal storage
     */
    public void startAndroidGallery() {
        final Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pickIntent.setType("image/*");
        // Without a matching app, startActivityForResult would throw ActivityNotFoundException, so
        // a toast is shown instead.
        if (pickIntent.resolveActivity(mActivity.getPackageManager()) != null) {
            mActivity.startActivityForResult(pickIntent, RequestCode.SELECT_PICTURE);
        } else {
            Toast.makeText(mActivity, R.string.error_gallery_access, Toast.LENGTH_SHORT).show();
        }
    }

    @NonNull
    private File getImageSourceFile() {
        // The name is the same on every call, so each capture overwrites the previous one.
        final File storageDir = mActivity.getExternalCacheDir();
        return new File(storageDir, mActivity.getString(R.string.config_user_image_path_name));
    }

    @NonNull
    private File getImageDestinationFile() {
        // Also a fixed name, so each crop result replaces the last one, and retrieveImage reads it
        // from here.
        final File storageDir = mActivity.getExternalCacheDir();
        return new File(storageDir, mActivity.getString(R.string.config_user_edited_image_path_name));
    }

    /**
     * Show information dialog about camera permission and retry option
     */
    public void showRequestProceedCamera(@NonNull final PermissionRequest request) {
        // The positive button resumes the pending permission request through proceed(); the
        // negative button only closes the dialog.
        new AlertDialog.Builder(mActivity)
                .setTitle(R.string.permission_rationale_title)
                .setMessage(R.string.permission_rationale)
                .setPositiveButton(R.string.contact_permission_rationale_activate, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton(R.string.contact_permission_rationale_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }

    /**
     * Show information dialog about external storage permission and retry option
     */
    public void showRequestProceedStorage(@NonNull final PermissionRequest request) {
        // Same flow as showRequestProceedCamera, with storage wording for the gallery.
        new AlertDialog.Builder(mActivity)
                .setTitle(R.string.permission_rationale_title_storage)
                .setMessage(R.string.permission_rationale_gallery)
                .setPositiveButton(R.string.contact_permission_rationale_activate, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton(R.string.contact_permission_rationale_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }

    /**
     * Show information dialog about camera permission and settings option
     */
    public void showSettingsCamera() {
        // The positive button opens the system app-details screen, where the user can grant the
        // permission by hand.
        new AlertDialog.Builder(mActivity)
                .setTitle(R.string.permission_rationale_title)
                .setMessage(R.string.permission_rationale)
                .setPositiveButton(R.string.contact_permission_rationale_activate, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // Builds "package:" plus this app's package name, which selects whose
                        // details page opens.
                        final Uri uri = Uri.fromParts("package", mActivity.getPackageName(), null);
                        intent.setData(uri);
                        mActivity.startActivity(intent);
                    }
                })
                .setNegativeButton(R.string.contact_permission_rationale_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }

    /**
     * Show information dialog about external storage permission and settings option
     */
    public void showSettingsStorage() {
        new AlertDialog.Builder(mActivity)
                .setTitle(R.string.permission_rationale_title_storage)
                .setMessage(R.string.permission_rationale_gallery)
                .setPositiveButton(R.string.contact_permission_rationale_activate, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Same settings intent as in showSettingsCamera.
                        final Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        final Uri uri = Uri.fromParts("package", mActivity.getPackageName(), null);
                        intent.setData(uri);
                        mActivity.startActivity(intent);
                    }
                })
                .setNegativeButton(R.string.contact_permission_rationale_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }

    /**
     * Must be called from the host Activity's onActivityResult. Unlisted codes are ignored, a
     * cancelled camera or gallery result does nothing, and any crop result other than RESULT_OK
     * shows the error toast.
     */
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent resultIntent) {
        switch (requestCode) {
            case RequestCode.SELECT_CAMERA:
                if (resultCode == Activity.RESULT_OK) {
                    // null makes startCropActivity read the camera's source file.
                    startCropActivity(null);
                }
                break;
            case RequestCode.SELECT_PICTURE:
                if (resultCode == Activity.RESULT_OK) {
                    final Uri selectedImageUri = resultIntent.getData();
                    // The picked content URI is turned into a file path through the DATA column,
                    // then handed to the crop screen as a file URI, or as the content URI itself
                    // when no path is available.
                    final String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    final Cursor cursor = mActivity.getContentResolver().query(
                            selectedImageUri, filePathColumn, null, null, null);
                    String selectedImagePath = null;
                    if (cursor != null) {
                        try {
                            if (cursor.moveToFirst()) {
                                selectedImagePath = cursor.getString(0);
                            }
                        } finally {
                            cursor.close();
                        }
                    }

                    final Uri uriForCropActivity = selectedImagePath == null || selectedImagePath.isEmpty()
                            ? selectedImageUri : Uri.fromFile(new File(selectedImagePath));
                    startCropActivity(uriForCropActivity);
                }
                break;
            // This is the request code that UCrop.start uses, so the crop result arrives here.
            case UCrop.REQUEST_CROP:
                if (resultCode == Activity.RESULT_OK) {
                    retrieveImage();
                } else {
                    showPictureRetrieveError();
                }
                break;
        }
    }

    /**
     * The crop screen is locked to a 1:1 square with its bottom controls hidden. It always writes
     * to the destination file, which retrieveImage reads once the crop returns.
     */
    private void startCropActivity(@Nullable Uri source) {
        final Uri sourceUri = source == null ? Uri.fromFile(getImageSourceFile()) : source;
        final Uri destinationUri = Uri.fromFile(getImageDestinationFile());
        final UCrop.Options options = new UCrop.Options();
        options.setStatusBarColor(ContextCompat.getColor(mActivity, R.color.colorPrimaryDark));
        options.setToolbarColor(ContextCompat.getColor(mActivity, R.color.colorPrimary));
        options.setToolbarTitle(mActivity.getString(R.string.crop_title));
        options.setActiveWidgetColor(ContextCompat.getColor(mActivity, R.color.colorPrimary));
        options.setHideBottomControls(true);
        UCrop.of(sourceUri, destinationUri)
                .withOptions(options)
                .withAspectRatio(1, 1)
                .start(mActivity);
    }

    /**
     * Decodes the cropped file at a requested 500 by 500 size, recompresses it as JPEG at quality
     * 60, and saves it in the cache directory under the config_decoded_image name. It then gives
     * the listener the Base64 of that saved file and the recompressed bitmap.
     */
    private void retrieveImage() {
        final File imageDestinationFile = getImageDestinationFile();
        // A missing crop output shows the error toast instead of calling the listener.
        if (imageDestinationFile != null && imageDestinationFile.exists()) {
            try {
                final Bitmap scaledBitmap = ImageDecoder.decodeScaledBitmapFromSdCard(imageDestinationFile.getAbsolutePath(), 500, 500);
                final Bitmap bitmap = ImageDecoder.changeQuality(scaledBitmap, Bitmap.CompressFormat.JPEG, 60);
                final File file = ImageDecoder.saveImageBitmap(bitmap, mActivity.getExternalCacheDir(), mActivity.getString(R.string.config_decoded_image));
                if (mListener != null) {
                    // The parameter named path receives the Base64 text of the saved file, not a
                    // file path.
                    mListener.onRetrieveImagePath(ImageDecoder.generateBase64(file.getAbsolutePath()), bitmap);
                }
            } catch (Exception e) {
                // Any failure while decoding, compressing, saving or encoding ends here, and the
                // user sees the same error toast.
                e.printStackTrace();
                showPictureRetrieveError();
            }
        } else {
            showPictureRetrieveError();
        }
    }

    private void showPictureRetrieveError() {
        Toast.makeText(mActivity, R.string.alert_picture_error, Toast.LENGTH_SHORT).show();
    }

    /**
     * Only one listener is held; a new call replaces the previous one.
     */
    public void setRetrieveImageListener(@NonNull RetrieveImageListener listener) {
        this.mListener = listener;
    }
}
