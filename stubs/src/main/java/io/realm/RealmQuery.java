// Stand-in for Realm's RealmQuery (io.realm:realm-android): conditions on field values, checked by reflection over the in-memory Realm.
package io.realm;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Query over the objects of one class. Conditions are joined with AND; a query without conditions
 * matches every object of the class.
 */
public class RealmQuery<E extends RealmObject> {

    private final Realm mRealm;
    private final Class<E> mClass;
    private final Map<String, Object> mEqualTo = new LinkedHashMap<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        mRealm = realm;
        mClass = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return addEqualTo(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return addEqualTo(fieldName, value);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(mRealm, find(false));
    }

    /**
     * @return the first matching object, or null when none matches.
     */
    public E findFirst() {
        List<E> found = find(true);
        return found.isEmpty() ? null : found.get(0);
    }

    private RealmQuery<E> addEqualTo(String fieldName, Object value) {
        Realm.field(mClass, fieldName);
        mEqualTo.put(fieldName, value);
        return this;
    }

    private List<E> find(boolean firstOnly) {
        List<E> found = new ArrayList<>();
        for (E object : mRealm.objects(mClass)) {
            if (matches(object)) {
                found.add(object);
                if (firstOnly) {
                    break;
                }
            }
        }
        return found;
    }

    private boolean matches(E object) {
        for (Map.Entry<String, Object> condition : mEqualTo.entrySet()) {
            Object stored = Realm.read(Realm.field(mClass, condition.getKey()), object);
            if (!Realm.sameValue(stored, condition.getValue())) {
                return false;
            }
        }
        return true;
    }
}
