/*
 * Replacement (see FirebaseDatabase): a query over the children of one node. Children are put in
 * order by key or by the value of one of their own children, kept between inclusive bounds, and
 * cut to the last n, by the Realtime Database's rules.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Query {
    final FirebaseDatabase database;
    final List<String> path;
    /** The child whose value orders the children; null orders them by key. */
    private String orderChild;
    private boolean hasStart;
    private Object startValue;
    private String startKey;
    private boolean hasEnd;
    private Object endValue;
    private String endKey;
    private int limitLast = -1;

    Query(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    private Query copy() {
        Query query = new Query(database, path);
        query.orderChild = orderChild;
        query.hasStart = hasStart;
        query.startValue = startValue;
        query.startKey = startKey;
        query.hasEnd = hasEnd;
        query.endValue = endValue;
        query.endKey = endKey;
        query.limitLast = limitLast;
        return query;
    }

    public Query orderByChild(String child) {
        Query query = copy();
        query.orderChild = child;
        return query;
    }

    public Query orderByKey() {
        Query query = copy();
        query.orderChild = null;
        return query;
    }

    public Query startAt(double value) {
        return bound(true, value, null);
    }

    public Query startAt(double value, String key) {
        return bound(true, value, key);
    }

    public Query startAt(String value) {
        return bound(true, value, null);
    }

    public Query endAt(double value, String key) {
        return bound(false, value, key);
    }

    public Query endAt(String value) {
        return bound(false, value, null);
    }

    public Query endAt(String value, String key) {
        return bound(false, value, key);
    }

    public Query equalTo(String value) {
        return bound(true, value, null).bound(false, value, null);
    }

    /**
     * Here a negative limit means no limit and zero keeps no children, while the Realtime Database
     * client throws for any limit below one.
     */
    public Query limitToLast(int limit) {
        Query query = copy();
        query.limitLast = limit;
        return query;
    }

    /**
     * Setting a bound again just replaces the old one here, whereas the Realtime Database client
     * throws when a start or end is set twice.
     */
    private Query bound(boolean start, Object value, String key) {
        Query query = copy();
        if (start) {
            query.hasStart = true;
            query.startValue = value;
            query.startKey = key;
        } else {
            query.hasEnd = true;
            query.endValue = value;
            query.endKey = key;
        }
        return query;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        listener.onDataChange(snapshot());
    }

    /** Answers now and again after every later write at, above or under this node. */
    public void addValueEventListener(ValueEventListener listener) {
        // This returns nothing, unlike the Realtime Database client, whose addValueEventListener
        // returns the listener it was given.
        database.watch(this, listener);
        listener.onDataChange(snapshot());
    }

    DataSnapshot snapshot() {
        Object value = database.read(path);
        String key = path.isEmpty() ? null : path.get(path.size() - 1);
        List<DataSnapshot> children = new ArrayList<>();
        for (DataSnapshot child : new DataSnapshot(key, value, null).getChildren()) {
            children.add(child);
        }
        Collections.sort(children, new Comparator<DataSnapshot>() {
            @Override
            public int compare(DataSnapshot a, DataSnapshot b) {
                int byValue = compareBound(orderValue(a), orderValue(b));
                return byValue != 0 ? byValue : compareKeys(a.getKey(), b.getKey());
            }
        });
        List<DataSnapshot> kept = new ArrayList<>();
        for (DataSnapshot child : children) {
            if (withinBounds(child)) {
                kept.add(child);
            }
        }
        if (limitLast >= 0 && kept.size() > limitLast) {
            kept = kept.subList(kept.size() - limitLast, kept.size());
        }
        return new DataSnapshot(key, value, kept);
    }

    private Object orderValue(DataSnapshot child) {
        return orderChild == null ? child.getKey() : child.child(orderChild).getValue(Object.class);
    }

    private boolean withinBounds(DataSnapshot child) {
        Object value = orderValue(child);
        if (hasStart) {
            int c = compareBound(value, startValue);
            if (c < 0 || (c == 0 && startKey != null && compareKeys(child.getKey(), startKey) < 0)) {
                return false;
            }
        }
        if (hasEnd) {
            int c = compareBound(value, endValue);
            if (c > 0 || (c == 0 && endKey != null && compareKeys(child.getKey(), endKey) > 0)) {
                return false;
            }
        }
        return true;
    }

    private int compareBound(Object value, Object bound) {
        // With key order, a numeric bound such as startAt(double) fails here on the cast to
        // String, while the Realtime Database client rejects a non-string bound with orderByKey
        // when the query is built.
        return orderChild == null ? compareKeys((String) value, (String) bound) : compareValues(value, bound);
    }

    /** Missing first, then false, true, numbers ascending, strings, and nodes last. */
    static int compareValues(Object a, Object b) {
        int rank = Integer.compare(rank(a), rank(b));
        if (rank != 0) {
            return rank;
        }
        if (a instanceof Boolean) {
            return Boolean.compare((Boolean) a, (Boolean) b);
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
            return 1;
        }
        if (value instanceof Number) {
            return 2;
        }
        return value instanceof String ? 3 : 4;
    }

    /** Keys that read as 32-bit integers come first, in numeric order, then the rest as strings. */
    static int compareKeys(String a, String b) {
        Integer x = asInt(a);
        Integer y = asInt(b);
        if (x != null && y != null) {
            return x.compareTo(y);
        }
        if (x != null || y != null) {
            return x != null ? -1 : 1;
        }
        return a.compareTo(b);
    }

    private static Integer asInt(String key) {
        try {
            return Integer.valueOf(key);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
