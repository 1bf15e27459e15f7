/*
 * Marks an id as a favorite by storing only that Integer as a Realm primary key.
 */
package br.com.fenlerel.sbc.data.realm;

import android.support.annotation.NonNull;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

public class FavoriteRealm extends RealmObject implements Serializable {

    @PrimaryKey
    private Integer id;

    public FavoriteRealm() {
    }

    /**
     * The given id becomes the key; the parameter is marked non-null.
     */
    public FavoriteRealm(@NonNull Integer integer) {
        this.id = integer;
    }

    public Integer getId() {
        return this.id;
    }
}
