// Stand-in for Realm's RealmList (io.realm:realm-android): a plain list, copied element by element when its owner is stored.
package io.realm;

import java.util.ArrayList;

/**
 * List field of a Realm class.
 */
public class RealmList<E> extends ArrayList<E> {

    public RealmList() {
    }
}
