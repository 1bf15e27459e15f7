/*
 * Envelope around service responses, holding a status string, a message and a typed payload read
 * from JSON by Gson, with each field marked not to be serialized. Status checks compare the
 * upper-cased status. The message is matched exactly against three token and user texts, or turned
 * into a BusinessErrorCode.
 */
package br.com.fenlerel.sbc.data.model;

import br.com.fenlerel.sbc.business.BusinessException;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommonModel<T> {

    private static final String SUCCESS = "SUCCESS";
    private static final String ERROR = "ERROR";

    private static final String USER_NOT_FOUND = "user not found";
    private static final String TOKEN_ERROR = "token not found";
    private static final String TOKEN_EXPIRED = "token expired";

    @Expose(serialize = false)
    @SerializedName("ResultStatus")
    private String mResultStatus;

    @Expose(serialize = false)
    @SerializedName("ResultStatusMessage")
    private String mResultMessage;

    @Expose(serialize = false)
    @SerializedName("ReturnData")
    private T mReturnData;

    public boolean isRequestSuccessful() {

        // The check is case-insensitive, so "success" and "Success" both count. A null status
        // counts as neither success nor error, and so does any third value.
        return mResultStatus != null && mResultStatus.toUpperCase().equals(SUCCESS);
    }

    public boolean isRequestError() {

        return mResultStatus != null && mResultStatus.toUpperCase().equals(ERROR);
    }

    /**
     * True when the message is null or differs from all three texts. The comparison is
     * case-sensitive, so "Token expired" counts as valid.
     */
    public boolean isTokenValid() {
        return mResultMessage == null || !(mResultMessage.equals(TOKEN_ERROR) || mResultMessage.equals(TOKEN_EXPIRED) || mResultMessage.equals(USER_NOT_FOUND));
    }

    public String getResultStatus() {
        return mResultStatus;
    }

    public BusinessException.BusinessErrorCode getResultMessage() {

        return BusinessException.BusinessErrorCode.fromString(mResultMessage);
    }

    public T getReturnData() {
        return mReturnData;
    }
}
