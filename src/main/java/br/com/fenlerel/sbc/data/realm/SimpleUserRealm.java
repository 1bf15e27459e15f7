/*
 * Keeps a SimpleUser's id, name and picture in Realm and rebuilds a new SimpleUser from them in
 * getSimpleUser.
 */
package br.com.fenlerel.sbc.data.realm;

import android.support.annotation.NonNull;

import br.com.fenlerel.sbc.data.model.SimpleUser;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

public class SimpleUserRealm extends RealmObject implements Serializable {

    /**
     * Holds the model's userId; the field name differs, but the value is carried the same way in
     * both directions.
     */
    @PrimaryKey
    private Integer id;
    private String userName;
    private String userPicture;

    /**
     * Realm needs this no-argument constructor to load rows.
     */
    public SimpleUserRealm() {
    }

    public SimpleUserRealm(@NonNull SimpleUser user) {
        this.id = user.getUserId();
        this.userName = user.getUserName();
        this.userPicture = user.getUserPicture();
    }

    public SimpleUser getSimpleUser() {
        SimpleUser u = new SimpleUser();
        u.setUserId(this.id);
        u.setUserName(this.userName);
        u.setUserPicture(this.userPicture);
        return u;
    }
}
