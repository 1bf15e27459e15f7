/*
 * Carries only the new password under the JSON key NewPassword. With no getter or setter, its
 * value is reached only through serialization.
 */
package br.com.fenlerel.sbc.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NewPassword implements Serializable {

    @SerializedName("NewPassword")
    private String newPassword;

    public NewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

}
