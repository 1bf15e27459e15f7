// Stand-in for Realm (io.realm:realm-android). Realm's core is native Android code that cannot load on the JVM;
// this Realm keeps its objects in memory for the life of the process, keyed by class and @PrimaryKey value.
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The process-wide store. Each thread gets its own instance from {@link #getDefaultInstance()};
 * writes go inside beginTransaction/commitTransaction of that instance. Stored objects are deep
 * copies of what was given, so later changes to the caller's object do not reach the store.
 * Transient and static fields are not stored.
 */
public class Realm {

    private static final Map<Class<?>, LinkedHashMap<Object, RealmObject>> sStore = new HashMap<>();
    private static final Map<Class<?>, List<Field>> sFields = new ConcurrentHashMap<>();
    private static final ThreadLocal<Realm> sThreadInstance = new ThreadLocal<>();
    private static volatile boolean sInitialized;

    private final Thread mThread = Thread.currentThread();
    private int mReferences;
    private boolean mInTransaction;
    private Map<Class<?>, LinkedHashMap<Object, RealmObject>> mBeforeTransaction;

    private Realm() {
    }

    public static void init(Context context) {
        sInitialized = true;
    }

    /**
     * Returns this thread's instance; each call must be matched by a {@link #close()} to release it.
     */
    public static Realm getDefaultInstance() {
        if (!sInitialized) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        Realm realm = sThreadInstance.get();
        if (realm == null) {
            realm = new Realm();
            sThreadInstance.set(realm);
        }
        realm.mReferences++;
        return realm;
    }

    public void close() {
        checkOpen();
        mReferences--;
        if (mReferences == 0) {
            mInTransaction = false;
            sThreadInstance.remove();
        }
    }

    public void beginTransaction() {
        checkOpen();
        if (mInTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        mInTransaction = true;
        synchronized (sStore) {
            mBeforeTransaction = new HashMap<>();
            for (Map.Entry<Class<?>, LinkedHashMap<Object, RealmObject>> table : sStore.entrySet()) {
                mBeforeTransaction.put(table.getKey(), new LinkedHashMap<>(table.getValue()));
            }
        }
    }

    public void commitTransaction() {
        checkInTransaction();
        mInTransaction = false;
    }

    public boolean isInTransaction() {
        checkOpen();
        return mInTransaction;
    }

    /**
     * Ends the write transaction and puts back what the store held when it began.
     */
    public void cancelTransaction() {
        checkInTransaction();
        mInTransaction = false;
        synchronized (sStore) {
            sStore.clear();
            sStore.putAll(mBeforeTransaction);
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    /**
     * Stores a copy of the object, replacing the stored object of its class with the same primary
     * key.
     *
     * @return the stored (managed) copy.
     * @throws IllegalArgumentException when the class has no field annotated with @PrimaryKey.
     */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        Field key = primaryKey(object.getClass());
        if (key == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: "
                    + object.getClass().getName());
        }
        E copy = copy(object);
        synchronized (sStore) {
            LinkedHashMap<Object, RealmObject> table = sStore.get(object.getClass());
            if (table == null) {
                table = new LinkedHashMap<>();
                sStore.put(object.getClass(), table);
            }
            table.put(read(key, copy), copy);
        }
        return copy;
    }

    public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add(copyToRealmOrUpdate(object));
        }
        return copies;
    }

    /**
     * Deletes every object of every class.
     */
    public void deleteAll() {
        checkInTransaction();
        synchronized (sStore) {
            sStore.clear();
        }
    }

    static Realm threadInstance() {
        Realm realm = sThreadInstance.get();
        if (realm == null) {
            throw new IllegalStateException("No open Realm instance on this thread.");
        }
        return realm;
    }

    void checkInTransaction() {
        checkOpen();
        if (!mInTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    /**
     * Removes a stored object.
     *
     * @return false when the object is not (or no longer) in the store.
     */
    boolean delete(RealmObject object) {
        checkInTransaction();
        Field key = primaryKey(object.getClass());
        synchronized (sStore) {
            Map<Object, RealmObject> table = sStore.get(object.getClass());
            if (key == null || table == null) {
                return false;
            }
            Object id = read(key, object);
            if (table.get(id) != object) {
                return false;
            }
            table.remove(id);
            return true;
        }
    }

    <E extends RealmObject> List<E> objects(Class<E> clazz) {
        checkOpen();
        List<E> objects = new ArrayList<>();
        synchronized (sStore) {
            Map<Object, RealmObject> table = sStore.get(clazz);
            if (table != null) {
                for (RealmObject object : table.values()) {
                    objects.add(clazz.cast(object));
                }
            }
        }
        return objects;
    }

    static Field field(Class<?> clazz, String fieldName) {
        for (Field field : persistedFields(clazz)) {
            if (field.getName().equals(fieldName)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + fieldName + "' not found in class '"
                + clazz.getSimpleName() + "'.");
    }

    static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new RealmException("Cannot read field " + field.getName(), e);
        }
    }

    /**
     * Integer and Long values compare by number, as Realm keeps both in one integer column type.
     */
    static boolean sameValue(Object stored, Object value) {
        if (isIntegral(stored) && isIntegral(value)) {
            return ((Number) stored).longValue() == ((Number) value).longValue();
        }
        return Objects.equals(stored, value);
    }

    private static boolean isIntegral(Object value) {
        return value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte;
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : persistedFields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    private static List<Field> persistedFields(Class<?> clazz) {
        List<Field> fields = sFields.get(clazz);
        if (fields == null) {
            fields = new ArrayList<>();
            for (Class<?> c = clazz; c != null && c != RealmObject.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)) {
                        field.setAccessible(true);
                        fields.add(field);
                    }
                }
            }
            sFields.put(clazz, fields);
        }
        return fields;
    }

    @SuppressWarnings("unchecked")
    private static <E extends RealmObject> E copy(E object) {
        try {
            Constructor<? extends RealmObject> constructor = object.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            E copy = (E) constructor.newInstance();
            for (Field field : persistedFields(object.getClass())) {
                field.set(copy, copyValue(field.get(object)));
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new RealmException("Cannot copy " + object.getClass().getName() + " into Realm", e);
        }
    }

    private static Object copyValue(Object value) {
        if (value instanceof RealmObject) {
            return copy((RealmObject) value);
        }
        if (value instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object element : (RealmList<?>) value) {
                list.add(copyValue(element));
            }
            return list;
        }
        if (value instanceof Date) {
            return new Date(((Date) value).getTime());
        }
        if (value instanceof byte[]) {
            return ((byte[]) value).clone();
        }
        return value;
    }

    private void checkOpen() {
        if (mReferences == 0) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
        if (mThread != Thread.currentThread()) {
            throw new IllegalStateException("Realm access from incorrect thread. Realm objects can only be"
                    + " accessed on the thread they were created.");
        }
    }
}
