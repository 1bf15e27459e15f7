// Stand-in for Realm's RealmObject (io.realm:realm-android), base class of the objects kept by the in-memory Realm.
package io.realm;

/**
 * Base class of Realm classes. An object returned by the Realm (from a query or a copy) is
 * managed and can be deleted from it.
 */
public abstract class RealmObject {

    /**
     * Removes this managed object from the Realm. Must run inside a write transaction.
     *
     * @throws IllegalArgumentException when the object is not managed by the Realm.
     */
    public final void deleteFromRealm() {
        if (!Realm.threadInstance().delete(this)) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
    }
}
