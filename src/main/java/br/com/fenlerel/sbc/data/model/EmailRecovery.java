/*
 * Sends one email under the JSON key Email. Extending the raw CommonModel also gives it the
 * envelope's status, message and payload fields.
 */
package br.com.fenlerel.sbc.data.model;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class EmailRecovery extends CommonModel {

    @SerializedName("Email")
    private String email;

    public EmailRecovery(@NonNull String email) {
        this.email = email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
