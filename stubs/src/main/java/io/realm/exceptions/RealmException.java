// Stand-in for Realm's RealmException (io.realm:realm-android), thrown by the in-memory Realm when an object cannot be copied.
package io.realm.exceptions;

/**
 * Unchecked error of the Realm store.
 */
public class RealmException extends RuntimeException {

    public RealmException(String detailMessage) {
        super(detailMessage);
    }

    public RealmException(String detailMessage, Throwable exception) {
        super(detailMessage, exception);
    }
}
