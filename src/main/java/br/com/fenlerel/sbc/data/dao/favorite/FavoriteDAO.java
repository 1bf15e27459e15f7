package br.com.fenlerel.sbc.data.dao.favorite;

import android.support.annotation.NonNull;

import br.com.fenlerel.sbc.data.realm.FavoriteRealm;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

/**
 * Local store of favourite event ids, kept in the default Realm. Each write opens and commits its
 * own transaction.
 */
public class FavoriteDAO {

    public void delete(int eventId) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // No matching row leaves the store unchanged.
        realm.where(FavoriteRealm.class).equalTo("id", eventId).findAll().deleteAllFromRealm();
        realm.commitTransaction();
    }

    public void delete() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.where(FavoriteRealm.class).findAll().deleteAllFromRealm();
        realm.commitTransaction();
    }

    public void save(@NonNull Integer eventId) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // copyToRealmOrUpdate works by primary key, so saving an id twice keeps a single row.
        realm.copyToRealmOrUpdate(new FavoriteRealm(eventId));
        realm.commitTransaction();
    }

    public List<Integer> get() {
        final RealmResults<FavoriteRealm> realmResults = Realm.getDefaultInstance()
                .where(FavoriteRealm.class)
                .findAll();

        // Ids are copied into a plain list, so callers do not hold live Realm results. Returns an
        // empty list when there are no favourites.
        final List<Integer> eventsId = new ArrayList<>();
        for (FavoriteRealm eventRealm : realmResults) {
            eventsId.add(eventRealm.getId());
        }

        return eventsId;
    }

    public boolean isFavorite(int eventId) {
        RealmResults<FavoriteRealm> eventResults = Realm.getDefaultInstance().where(FavoriteRealm.class).equalTo("id", eventId).findAll();
        return !eventResults.isEmpty();
    }

}
