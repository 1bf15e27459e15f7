package br.com.fenlerel.sbc.business;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Unchecked error of the business layer, carrying the code the presenters act on.
 */
public class BusinessException extends RuntimeException {

    private final BusinessErrorCode mErrorCode;

    public BusinessException(@NonNull BusinessErrorCode errorCode) {
        super(errorCode.name());
        this.mErrorCode = errorCode;
    }

    public BusinessException(String message, @NonNull BusinessErrorCode errorCode) {
        super(message);
        this.mErrorCode = errorCode;
    }

    public BusinessErrorCode getErrorCode() {
        return mErrorCode;
    }

    /**
     * The server's ResultStatusMessage names a code by the constant's name, e.g. "USER_NOT_EXISTS".
     */
    public enum BusinessErrorCode {
        UNKNOWN,
        GENERIC_ERROR,
        INTERNET_CONNECTION_UNAVAILABLE,
        TIMEOUT,
        USER_NOT_EXISTS,
        USER_INVALID_PASSWORD,
        REGISTER_USER_PHONE_EXISTS,
        EVENT_ERROR,
        NOTIFICATION_ERROR;

        /**
         * Exact, case-sensitive match on the name. A null or unmatched message gives UNKNOWN,
         * never null.
         */
        @NonNull
        public static BusinessErrorCode fromString(@Nullable String value) {
            if (value != null) {
                for (BusinessErrorCode code : values()) {
                    if (code.name().equals(value))
                        return code;
                }
            }

            return UNKNOWN;
        }
    }
}
