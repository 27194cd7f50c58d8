// Stand-in for the Firebase Realtime Database (com.google.firebase.database, not served): a path in the in-memory tree; its child listeners are told of the children already there.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Map;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    static String normalize(String path) {
        String p = path == null ? "" : path;
        while (p.startsWith("/")) p = p.substring(1);
        while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p;
    }

    /** Keeps the listener for this node and reports every child already under it. */
    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        database.listenersAt(path).add(listener);
        Object node = valueAt(path);
        if (node instanceof Map) {
            for (Map.Entry<?, ?> entry : new ArrayList<>(((Map<?, ?>) node).entrySet())) {
                listener.onChildAdded(new DataSnapshot(String.valueOf(entry.getKey()), entry.getValue()), null);
            }
        }
        return listener;
    }

    /** Stops telling the listener of this node's children. */
    public void removeEventListener(ChildEventListener listener) {
        database.listenersAt(path).remove(listener);
    }

    private Object valueAt(String p) {
        Object node = database.root;
        if (p.isEmpty()) return node;
        for (String part : p.split("/")) {
            if (!(node instanceof Map)) return null;
            node = ((Map<?, ?>) node).get(part);
        }
        return node;
    }
}
