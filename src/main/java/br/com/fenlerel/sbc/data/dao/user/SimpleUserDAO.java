/*
 * Stores, reads and deletes SimpleUser records in the default Realm by wrapping each one in a
 * SimpleUserRealm and unwrapping results back into plain SimpleUser objects. Every method opens
 * its own Realm instance and closes it before returning. Each write runs inside one transaction so
 * the change commits as a unit. Lookups by id match the "id" field of SimpleUserRealm.
 */
package br.com.fenlerel.sbc.data.dao.user;

import android.support.annotation.NonNull;

import br.com.fenlerel.sbc.data.model.SimpleUser;
import br.com.fenlerel.sbc.data.realm.SimpleUserRealm;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class SimpleUserDAO {

    /**
     * Deletes the one record whose "id" equals the argument. An unknown id commits an empty
     * transaction and changes nothing.
     */
    public void delete(@NonNull Integer id) {
        Realm realm = Realm.getDefaultInstance();

        realm.beginTransaction();

        SimpleUserRealm userRealm = realm.where(SimpleUserRealm.class)
                .equalTo("id", id)
                .findFirst();

        if (userRealm != null) {
            userRealm.deleteFromRealm();
        }

        realm.commitTransaction();
        realm.close();
    }

    /**
     * Removes every SimpleUserRealm record in a single transaction.
     */
    public void delete() {
        Realm realm = Realm.getDefaultInstance();

        realm.beginTransaction();

        realm.where(SimpleUserRealm.class)
                .findAll()
                .deleteAllFromRealm();

        realm.commitTransaction();
        realm.close();
    }

    /**
     * copyToRealmOrUpdate inserts a new record or overwrites the one with the same primary key, so
     * saving the same user twice keeps one copy.
     */
    public void save(@NonNull SimpleUser simpleUser) {
        Realm realm = Realm.getDefaultInstance();

        realm.beginTransaction();

        SimpleUserRealm userRealm = new SimpleUserRealm(simpleUser);
        realm.copyToRealmOrUpdate(userRealm);

        realm.commitTransaction();
        realm.close();
    }


    /**
     * Converts every user before opening Realm, so a failed conversion leaves the database
     * untouched. Returns true only when the commit ran, because any exception propagates after
     * finally closes the instance.
     */
    public boolean save(@NonNull List<SimpleUser> simpleUsers) {
        List<SimpleUserRealm> usersRealm = new ArrayList<>();
        for (SimpleUser simpleUser : simpleUsers) {
            usersRealm.add(new SimpleUserRealm(simpleUser));
        }

        Realm realm = Realm.getDefaultInstance();

        realm.beginTransaction();
        try {
            realm.copyToRealmOrUpdate(usersRealm);

            realm.commitTransaction();
        } finally {
            realm.close();
        }

        return true;
    }

    public List<SimpleUser> get() {
        Realm realm = Realm.getDefaultInstance();

        RealmResults<SimpleUserRealm> results = realm.where(SimpleUserRealm.class).findAll();

        List<SimpleUser> simpleUsers = new ArrayList<>();
        // Each result is copied out through getSimpleUser before close, because managed Realm
        // objects cannot be read once their instance is closed.
        for (SimpleUserRealm result : results) {
            simpleUsers.add(result.getSimpleUser());
        }

        realm.close();
        return simpleUsers;
    }

    /**
     * Returns null when no record has that id.
     */
    public SimpleUser get(@NonNull Integer id) {
        Realm realm = Realm.getDefaultInstance();

        SimpleUserRealm simpleUserRealm = realm.where(SimpleUserRealm.class)
                .equalTo("id", id)
                .findFirst();

        SimpleUser simpleUser = null;
        if (simpleUserRealm != null) {
            simpleUser = simpleUserRealm.getSimpleUser();
        }

        realm.close();
        return simpleUser;
    }

}
