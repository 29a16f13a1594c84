/*
 * Replacement (see FirebaseDatabase): a copy of one node as it was read. The children of a query's
 * snapshot come in the query's order; those of any other node in key order.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final Object value;
    private final List<DataSnapshot> children;

    DataSnapshot(String key, Object value, List<DataSnapshot> children) {
        this.key = key;
        this.value = value;
        this.children = children;
    }

    public String getKey() {
        return key;
    }

    /** The snapshot of a child; a missing child has a null value. The name may be a path. */
    public DataSnapshot child(String path) {
        DataSnapshot node = this;
        for (String segment : path.split("/")) {
            Object child = node.value instanceof Map ? ((Map<?, ?>) node.value).get(segment) : null;
            node = new DataSnapshot(segment, child, null);
        }
        return node;
    }

    public Iterable<DataSnapshot> getChildren() {
        if (children != null) {
            return children;
        }
        List<DataSnapshot> list = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                list.add(new DataSnapshot((String) entry.getKey(), entry.getValue(), null));
            }
        }
        Collections.sort(list, new Comparator<DataSnapshot>() {
            @Override
            public int compare(DataSnapshot a, DataSnapshot b) {
                return Query.compareKeys(a.key, b.key);
            }
        });
        return list;
    }

    /** The value as the given class; stored numbers are converted to the number class asked for. */
    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> valueType) {
        if (value instanceof Number) {
            Number number = (Number) value;
            if (valueType == Integer.class) {
                return (T) Integer.valueOf(number.intValue());
            }
            if (valueType == Long.class) {
                return (T) Long.valueOf(number.longValue());
            }
            if (valueType == Double.class) {
                return (T) Double.valueOf(number.doubleValue());
            }
        }
        return valueType.cast(value);
    }
}
