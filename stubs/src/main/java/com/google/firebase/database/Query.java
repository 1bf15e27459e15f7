// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database): a location, optionally ordered,
// filtered and limited, that listeners are attached to. Listeners get the current data first (a value event, or
// one child-added event per child) and then every change, on the main looper.
package com.google.firebase.database;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Query {

    final List<String> mPath;
    private final String mOrderByChild;
    private final boolean mHasEqualTo;
    private final Object mEqualTo;
    private final int mLimitToFirst;
    private final int mLimitToLast;

    Query(List<String> path) {
        this(path, null, false, null, 0, 0);
    }

    private Query(List<String> path, String orderByChild, boolean hasEqualTo, Object equalTo, int limitToFirst,
                  int limitToLast) {
        mPath = Collections.unmodifiableList(new ArrayList<>(path));
        mOrderByChild = orderByChild;
        mHasEqualTo = hasEqualTo;
        mEqualTo = equalTo;
        mLimitToFirst = limitToFirst;
        mLimitToLast = limitToLast;
    }

    @NonNull
    public DatabaseReference getRef() {
        return new DatabaseReference(mPath);
    }

    /**
     * Children ordered by the value at the given child path: missing values first, then false, true, numbers,
     * strings and objects; equal values by key.
     */
    @NonNull
    public Query orderByChild(@NonNull String path) {
        return new Query(mPath, path, mHasEqualTo, mEqualTo, mLimitToFirst, mLimitToLast);
    }

    @NonNull
    public Query orderByKey() {
        return new Query(mPath, null, mHasEqualTo, mEqualTo, mLimitToFirst, mLimitToLast);
    }

    /**
     * Only the children whose ordering value (their key, or the orderByChild value) is the given one.
     */
    @NonNull
    public Query equalTo(@Nullable String value) {
        return new Query(mPath, mOrderByChild, true, value, mLimitToFirst, mLimitToLast);
    }

    @NonNull
    public Query limitToFirst(int limit) {
        return new Query(mPath, mOrderByChild, mHasEqualTo, mEqualTo, limit, 0);
    }

    @NonNull
    public Query limitToLast(int limit) {
        return new Query(mPath, mOrderByChild, mHasEqualTo, mEqualTo, 0, limit);
    }

    @NonNull
    public ValueEventListener addValueEventListener(@NonNull ValueEventListener listener) {
        Tree.get().register(this, listener, null, false);
        return listener;
    }

    public void addListenerForSingleValueEvent(@NonNull ValueEventListener listener) {
        Tree.get().register(this, listener, null, true);
    }

    @NonNull
    public ChildEventListener addChildEventListener(@NonNull ChildEventListener listener) {
        Tree.get().register(this, null, listener, false);
        return listener;
    }

    /**
     * Removes the listener from every query on this location.
     */
    public void removeEventListener(@NonNull ValueEventListener listener) {
        Tree.get().unregister(mPath, listener);
    }

    public void removeEventListener(@NonNull ChildEventListener listener) {
        Tree.get().unregister(mPath, listener);
    }

    /**
     * What this query selects from the data at its location: the data itself for a plain location, else the chosen
     * children in order (null when none).
     */
    Object select(Object data) {
        if (mOrderByChild == null && !mHasEqualTo && mLimitToFirst == 0 && mLimitToLast == 0) {
            return data;
        }
        if (!(data instanceof Map)) {
            return null;
        }
        @SuppressWarnings("unchecked")
        List<Map.Entry<String, Object>> children = new ArrayList<>(((Map<String, Object>) data).entrySet());
        if (mOrderByChild != null) {
            Collections.sort(children, new Comparator<Map.Entry<String, Object>>() {
                @Override
                public int compare(Map.Entry<String, Object> a, Map.Entry<String, Object> b) {
                    int order = compareValues(orderValue(a), orderValue(b));
                    return order != 0 ? order : Values.KEY_ORDER.compare(a.getKey(), b.getKey());
                }
            });
        }
        if (mHasEqualTo) {
            List<Map.Entry<String, Object>> equal = new ArrayList<>();
            for (Map.Entry<String, Object> child : children) {
                Object value = mOrderByChild == null ? child.getKey() : orderValue(child);
                if (mEqualTo == null ? value == null : mEqualTo.equals(value)) {
                    equal.add(child);
                }
            }
            children = equal;
        }
        if (mLimitToFirst > 0 && children.size() > mLimitToFirst) {
            children = children.subList(0, mLimitToFirst);
        }
        if (mLimitToLast > 0 && children.size() > mLimitToLast) {
            children = children.subList(children.size() - mLimitToLast, children.size());
        }
        if (children.isEmpty()) {
            return null;
        }
        Map<String, Object> selected = new LinkedHashMap<>();
        for (Map.Entry<String, Object> child : children) {
            selected.put(child.getKey(), child.getValue());
        }
        return Collections.unmodifiableMap(selected);
    }

    private Object orderValue(Map.Entry<String, Object> child) {
        Object value = child.getValue();
        for (String key : DatabaseReference.split(mOrderByChild)) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return value;
    }

    private static int compareValues(Object a, Object b) {
        int rankA = rank(a);
        int rankB = rank(b);
        if (rankA != rankB) {
            return rankA < rankB ? -1 : 1;
        }
        if (a instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof String) {
            return ((String) a).compareTo((String) b);
        }
        return 0;
    }

    private static int rank(Object value) {
        if (value == null) {
            return 0;
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 2 : 1;
        }
        if (value instanceof Number) {
            return 3;
        }
        if (value instanceof String) {
            return 4;
        }
        return 5;
    }
}
