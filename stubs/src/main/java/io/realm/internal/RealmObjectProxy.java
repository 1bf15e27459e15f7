// Stand-in for Realm's RealmObjectProxy (io.realm:realm-android). The in-memory Realm makes no proxy classes, so no object implements it.
package io.realm.internal;

/**
 * Implemented by the generated classes that back managed Realm objects.
 */
public interface RealmObjectProxy {

    void realm$injectObjectContext();
}
