// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database): an immutable copy of the data at
// a location (or of a query's result), as listeners receive it.
package com.google.firebase.database;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final DatabaseReference mRef;
    private final Object mData;

    DataSnapshot(DatabaseReference ref, Object data) {
        mRef = ref;
        mData = data;
    }

    @Nullable
    public String getKey() {
        return mRef.getKey();
    }

    @NonNull
    public DatabaseReference getRef() {
        return mRef;
    }

    public boolean exists() {
        return mData != null;
    }

    /**
     * A String, Long, Double, Boolean, Map&lt;String, Object&gt; or List&lt;Object&gt;; null when there is no data.
     */
    @Nullable
    public Object getValue() {
        return Values.toPublic(mData);
    }

    /**
     * The data as the given type: a String, number, Boolean, Map, List or a class with a no-argument constructor whose
     * setters or public fields are named as the children.
     */
    @Nullable
    public <T> T getValue(@NonNull Class<T> valueType) {
        return Values.toClass(mData, valueType);
    }

    @NonNull
    public DataSnapshot child(@NonNull String path) {
        DatabaseReference ref = mRef.child(path);
        Object data = mData;
        for (String key : ref.mPath.subList(mRef.mPath.size(), ref.mPath.size())) {
            data = data instanceof Map ? ((Map<?, ?>) data).get(key) : null;
        }
        return new DataSnapshot(ref, data);
    }

    public boolean hasChild(@NonNull String path) {
        return child(path).exists();
    }

    public boolean hasChildren() {
        return mData instanceof Map;
    }

    public long getChildrenCount() {
        return mData instanceof Map ? ((Map<?, ?>) mData).size() : 0;
    }

    /**
     * The children in the location's order (by key, or the query's order).
     */
    @NonNull
    public Iterable<DataSnapshot> getChildren() {
        if (!(mData instanceof Map)) {
            return Collections.emptyList();
        }
        List<DataSnapshot> children = new ArrayList<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) mData).entrySet()) {
            children.add(new DataSnapshot(mRef.child((String) entry.getKey()), entry.getValue()));
        }
        return children;
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + getKey() + ", value = " + getValue() + " }";
    }
}
