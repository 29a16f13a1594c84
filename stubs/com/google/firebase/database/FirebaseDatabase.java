/*
 * Replacement of the Firebase Realtime Database client and its server, written for this app: no
 * registry serves com.google.firebase:firebase-database and its server cannot be reached here.
 * It is a small real database in memory, in this process: one JSON-like tree (maps of children,
 * and string, number or boolean leaves), written through DatabaseReference.setValue and read
 * through Query by the Realtime Database's ordering rules. Listeners are called at once, on the
 * caller's thread.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private final Map<String, Object> root = new HashMap<>();
    private final List<Query> watchers = new ArrayList<>();
    private final List<ValueEventListener> watcherListeners = new ArrayList<>();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<String>());
    }

    /** A deep copy of the node at path, or null when there is none. */
    synchronized Object read(List<String> path) {
        Object node = root;
        for (String segment : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(segment);
        }
        return copy(node);
    }

    void write(List<String> path, Object value) {
        List<Query> toCall = new ArrayList<>();
        List<ValueEventListener> listeners = new ArrayList<>();
        synchronized (this) {
            if (path.isEmpty()) {
                root.clear();
                if (value instanceof Map) {
                    root.putAll(asNode((Map<?, ?>) value));
                }
            } else {
                put(root, path, 0, copy(value));
            }
            // A listener hears every write at, above or under its node.
            for (int i = 0; i < watchers.size(); i++) {
                if (related(watchers.get(i).path, path)) {
                    toCall.add(watchers.get(i));
                    listeners.add(watcherListeners.get(i));
                }
            }
        }
        for (int i = 0; i < toCall.size(); i++) {
            listeners.get(i).onDataChange(toCall.get(i).snapshot());
        }
    }

    synchronized void watch(Query query, ValueEventListener listener) {
        watchers.add(query);
        watcherListeners.add(listener);
    }

    @SuppressWarnings("unchecked")
    private static void put(Map<String, Object> node, List<String> path, int index, Object value) {
        String key = path.get(index);
        if (index == path.size() - 1) {
            if (value == null) {
                node.remove(key);
            } else {
                node.put(key, value);
            }
            return;
        }
        Object child = node.get(key);
        if (!(child instanceof Map)) {
            if (value == null) {
                return;
            }
            child = new HashMap<String, Object>();
            node.put(key, child);
        }
        put((Map<String, Object>) child, path, index + 1, value);
        // A node left without children is gone, as in the Realtime Database.
        if (((Map<String, Object>) child).isEmpty()) {
            node.remove(key);
        }
    }

    private static boolean related(List<String> a, List<String> b) {
        int n = Math.min(a.size(), b.size());
        return a.subList(0, n).equals(b.subList(0, n));
    }

    private static Object copy(Object value) {
        return value instanceof Map ? asNode((Map<?, ?>) value) : value;
    }

    private static Map<String, Object> asNode(Map<?, ?> map) {
        Map<String, Object> node = new HashMap<>();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            if (entry.getValue() != null) {
                node.put(String.valueOf(entry.getKey()), copy(entry.getValue()));
            }
        }
        return node;
    }
}
