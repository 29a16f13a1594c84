/*
 * Replacement (see FirebaseDatabase): a reference is the query of its own node, and writes there.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path);
    }

    /** The reference of a child node; the name may be a path such as "gallery/3". */
    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        childPath.addAll(Arrays.asList(pathString.split("/")));
        return new DatabaseReference(database, childPath);
    }

    /** Writes a leaf or a whole map (nested maps become nodes); null removes the node. */
    public void setValue(Object value) {
        database.write(path, value);
    }
}
