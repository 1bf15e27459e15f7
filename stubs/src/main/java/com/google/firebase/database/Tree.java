// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database): the in-memory tree of the process
// (a new application starts with an empty one) and the listeners attached to it. After each write every listener
// whose data changed gets its events, posted to the main looper.
package com.google.firebase.database;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import br.com.fenlerel.sbc.AppApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

final class Tree {

    private static Context sContext;
    private static Tree sTree;

    private final List<Registration> mRegistrations = new ArrayList<>();
    private Object mRoot;

    private Tree() {
    }

    static synchronized Tree get() {
        Context context = AppApplication.getAppContext();
        if (sTree == null || sContext != context) {
            sContext = context;
            sTree = new Tree();
        }
        return sTree;
    }

    synchronized void set(List<String> path, Object value) {
        mRoot = with(mRoot, path, 0, value);
        raise();
    }

    synchronized void update(List<String> path, Map<List<String>, Object> values) {
        for (Map.Entry<List<String>, Object> entry : values.entrySet()) {
            List<String> childPath = new ArrayList<>(path);
            childPath.addAll(entry.getKey());
            mRoot = with(mRoot, childPath, 0, entry.getValue());
        }
        raise();
    }

    synchronized void register(Query query, ValueEventListener valueListener, ChildEventListener childListener,
                               boolean single) {
        Registration registration = new Registration(query, valueListener, childListener);
        Object view = query.select(read(query.mPath));
        if (valueListener != null) {
            registration.mView = view;
            postValue(registration, view, !single);
            if (single) {
                return;
            }
        } else {
            postChildren(registration, null, view);
        }
        mRegistrations.add(registration);
    }

    synchronized void unregister(List<String> path, Object listener) {
        Iterator<Registration> iterator = mRegistrations.iterator();
        while (iterator.hasNext()) {
            Registration registration = iterator.next();
            if (registration.mQuery.mPath.equals(path)
                    && (registration.mValueListener == listener || registration.mChildListener == listener)) {
                registration.mActive = false;
                iterator.remove();
            }
        }
    }

    private Object read(List<String> path) {
        Object node = mRoot;
        for (String key : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    /**
     * A copy of node with value at path; the maps along the path are new, the rest is shared.
     */
    @SuppressWarnings("unchecked")
    private static Object with(Object node, List<String> path, int index, Object value) {
        if (index == path.size()) {
            return value;
        }
        SortedMap<String, Object> children = node instanceof Map
                ? new TreeMap<>((SortedMap<String, Object>) node) : Values.newChildren();
        String key = path.get(index);
        Object child = with(children.get(key), path, index + 1, value);
        if (child == null) {
            children.remove(key);
        } else {
            children.put(key, child);
        }
        return children.isEmpty() ? null : Collections.unmodifiableSortedMap(children);
    }

    private void raise() {
        for (Registration registration : mRegistrations) {
            Object view = registration.mQuery.select(read(registration.mQuery.mPath));
            Object old = registration.mView;
            if (old == null ? view == null : old.equals(view)) {
                continue;
            }
            if (registration.mValueListener != null) {
                registration.mView = view;
                postValue(registration, view, true);
            } else {
                postChildren(registration, old, view);
            }
        }
    }

    private void postValue(final Registration registration, Object view, final boolean onlyWhileActive) {
        final DataSnapshot snapshot = new DataSnapshot(registration.mQuery.getRef(), view);
        post(new Runnable() {
            @Override
            public void run() {
                if (!onlyWhileActive || registration.mActive) {
                    registration.mValueListener.onDataChange(snapshot);
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void postChildren(final Registration registration, Object old, Object view) {
        registration.mView = view;
        Map<String, Object> oldChildren = old instanceof Map
                ? (Map<String, Object>) old : Collections.<String, Object>emptyMap();
        Map<String, Object> newChildren = view instanceof Map
                ? (Map<String, Object>) view : Collections.<String, Object>emptyMap();
        final DatabaseReference ref = registration.mQuery.getRef();
        final ChildEventListener listener = registration.mChildListener;

        List<String> keptOld = new ArrayList<>();
        for (Map.Entry<String, Object> child : oldChildren.entrySet()) {
            if (newChildren.containsKey(child.getKey())) {
                keptOld.add(child.getKey());
            } else {
                final DataSnapshot snapshot = new DataSnapshot(ref.child(child.getKey()), child.getValue());
                post(registration, new Runnable() {
                    @Override
                    public void run() {
                        listener.onChildRemoved(snapshot);
                    }
                });
            }
        }
        List<String> keptNew = new ArrayList<>();
        for (String key : newChildren.keySet()) {
            if (oldChildren.containsKey(key)) {
                keptNew.add(key);
            }
        }
        String previous = null;
        for (Map.Entry<String, Object> child : newChildren.entrySet()) {
            final String key = child.getKey();
            final String previousKey = previous;
            final DataSnapshot snapshot = new DataSnapshot(ref.child(key), child.getValue());
            previous = key;
            if (!oldChildren.containsKey(key)) {
                post(registration, new Runnable() {
                    @Override
                    public void run() {
                        listener.onChildAdded(snapshot, previousKey);
                    }
                });
            } else if (!oldChildren.get(key).equals(child.getValue())) {
                post(registration, new Runnable() {
                    @Override
                    public void run() {
                        listener.onChildChanged(snapshot, previousKey);
                    }
                });
                if (keptOld.indexOf(key) != keptNew.indexOf(key)) {
                    post(registration, new Runnable() {
                        @Override
                        public void run() {
                            listener.onChildMoved(snapshot, previousKey);
                        }
                    });
                }
            }
        }
    }

    private static void post(final Registration registration, final Runnable event) {
        post(new Runnable() {
            @Override
            public void run() {
                if (registration.mActive) {
                    event.run();
                }
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static final class Registration {
        final Query mQuery;
        final ValueEventListener mValueListener;
        final ChildEventListener mChildListener;
        volatile boolean mActive = true;
        Object mView;

        Registration(Query query, ValueEventListener valueListener, ChildEventListener childListener) {
            mQuery = query;
            mValueListener = valueListener;
            mChildListener = childListener;
        }
    }
}
