/*
 * Keeps favorite event ids in the default Realm database. save inserts or replaces an id, the two
 * delete methods remove one id or every row, and get and isFavorite read the ids back. Each method
 * opens its own Realm instance and closes it before returning, so no Realm object escapes. Writes
 * run inside a transaction that is cancelled in finally if the commit was not reached.
 */
package br.com.fenlerel.sbc.data.dao.favorite;

import android.support.annotation.NonNull;

import br.com.fenlerel.sbc.data.realm.FavoriteRealm;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class FavoriteDAO {

    public void delete(int eventId) {
        // Each getDefaultInstance call must be matched by close, which the finally block
        // guarantees.
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.beginTransaction();
            // An id with no stored row matches nothing, and an empty transaction is committed.
            realm.where(FavoriteRealm.class).equalTo("id", eventId).findAll().deleteAllFromRealm();
            realm.commitTransaction();
        } finally {
            // This is true only when an exception skipped commitTransaction; cancelling discards
            // the partial write before the instance is closed.
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            realm.close();
        }
    }

    public void delete() {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.beginTransaction();
            realm.where(FavoriteRealm.class).findAll().deleteAllFromRealm();
            realm.commitTransaction();
        } finally {
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            realm.close();
        }
    }

    public void save(@NonNull Integer eventId) {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.beginTransaction();
            // Replaces any row with the same primary key, so saving an id twice still leaves a
            // single row.
            realm.copyToRealmOrUpdate(new FavoriteRealm(eventId));
            realm.commitTransaction();
        } finally {
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            realm.close();
        }
    }

    public List<Integer> get() {
        Realm realm = Realm.getDefaultInstance();
        final RealmResults<FavoriteRealm> realmResults = realm
                .where(FavoriteRealm.class)
                .findAll();

        // Ids are copied into a plain list because RealmResults and their objects cannot be read
        // once the instance is closed.
        final List<Integer> eventsId = new ArrayList<>();
        for (FavoriteRealm eventRealm : realmResults) {
            eventsId.add(eventRealm.getId());
        }
        realm.close();

        return eventsId;
    }

    public boolean isFavorite(int eventId) {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<FavoriteRealm> eventResults = realm.where(FavoriteRealm.class).equalTo("id", eventId).findAll();
        // The result is computed before close for the same reason; an id with no matching row
        // gives false.
        boolean favorite = !eventResults.isEmpty();
        realm.close();
        return favorite;
    }

}
