// Stand-in for Realm's RealmResults (io.realm:realm-android): the objects a query of the in-memory Realm found, as a read-only list.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * The managed objects matched by a query, in the order they were stored. The list is taken when
 * the query runs; adding to it is not supported.
 */
public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final Realm mRealm;
    private final List<E> mObjects;

    RealmResults(Realm realm, List<E> objects) {
        mRealm = realm;
        mObjects = new ArrayList<>(objects);
    }

    @Override
    public E get(int location) {
        return mObjects.get(location);
    }

    @Override
    public int size() {
        return mObjects.size();
    }

    /**
     * Deletes every object of these results from the Realm, inside a write transaction. The
     * results are empty afterwards.
     *
     * @return true when something was deleted.
     */
    public boolean deleteAllFromRealm() {
        mRealm.checkInTransaction();
        boolean deleted = false;
        for (E object : mObjects) {
            deleted |= mRealm.delete(object);
        }
        mObjects.clear();
        return deleted;
    }
}
