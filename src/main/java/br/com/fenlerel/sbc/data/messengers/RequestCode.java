/*
 * Distinct integer codes for picture, camera and user-edit requests, kept together so they cannot
 * collide.
 */
package br.com.fenlerel.sbc.data.messengers;

public class RequestCode {

    public static final int SELECT_PICTURE = 10010;
    public static final int SELECT_CAMERA  = 10011;
    public static final int EDIT_USER      = 10012;
}
