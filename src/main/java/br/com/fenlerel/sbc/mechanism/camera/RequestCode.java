package br.com.fenlerel.sbc.mechanism.camera;

/**
 * Values must differ from each other and from UCrop.REQUEST_CROP, since onActivityResult switches
 * on them.
 */
public class RequestCode {

    /**
     * Should be called when checking if bitmap is from the device camera
     */
    public static final int SELECT_CAMERA = 10011;

    /**
     * Should be called when checking if bitmap is from the device internal storage
     */
    public static final int SELECT_PICTURE = 10010;
}
