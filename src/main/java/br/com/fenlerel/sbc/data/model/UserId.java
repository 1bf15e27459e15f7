/*
 * Carries one required user id, sent under the JSON key UserMobileId and fixed after construction.
 */
package br.com.fenlerel.sbc.data.model;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class UserId {

    @SerializedName("UserMobileId")
    private Integer userId;

    public UserId(@NonNull Integer userId) {
        this.userId = userId;
    }

    public Integer getUserId() {
        return userId;
    }

}
