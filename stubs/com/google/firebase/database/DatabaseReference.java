// Stand-in for the Firebase Realtime Database (com.google.firebase.database, not served): a path in the in-memory tree; writes reach the child listeners of the nodes above them.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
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

    public DatabaseReference child(String pathString) {
        String sub = normalize(pathString);
        return new DatabaseReference(database, path.isEmpty() ? sub : path + "/" + sub);
    }

    /** Reports every child already under this node, then each later change to one of them. */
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

    /** Writes the value (null removes the node) and tells the child listeners above it. */
    @SuppressWarnings("unchecked")
    public Task<Void> setValue(Object value) {
        String[] parts = path.isEmpty() ? new String[0] : path.split("/");
        // what each ancestor's affected child held before the write
        List<Object> before = new ArrayList<>();
        for (int depth = 0; depth < parts.length; depth++) {
            before.add(valueAt(join(parts, depth + 1)));
        }

        Object copy = copyOf(value);
        if (parts.length == 0) {
            database.root.clear();
            if (copy instanceof Map) database.root.putAll((Map<String, Object>) copy);
        } else {
            HashMap<String, Object> node = database.root;
            for (int i = 0; i < parts.length - 1; i++) {
                Object next = node.get(parts[i]);
                if (!(next instanceof HashMap)) {
                    if (copy == null) return Tasks.forResult(null);
                    next = new HashMap<String, Object>();
                    node.put(parts[i], next);
                }
                node = (HashMap<String, Object>) next;
            }
            if (copy == null) node.remove(parts[parts.length - 1]);
            else node.put(parts[parts.length - 1], copy);
        }

        for (int depth = 0; depth < parts.length; depth++) {
            String parentPath = join(parts, depth);
            List<ChildEventListener> listeners = database.childListeners.get(parentPath);
            if (listeners == null || listeners.isEmpty()) continue;
            String childKey = parts[depth];
            Object old = before.get(depth);
            Object now = valueAt(join(parts, depth + 1));
            for (ChildEventListener listener : new ArrayList<>(listeners)) {
                if (now == null) {
                    if (old != null) listener.onChildRemoved(new DataSnapshot(childKey, old));
                } else if (old == null) {
                    listener.onChildAdded(new DataSnapshot(childKey, now), null);
                } else {
                    listener.onChildChanged(new DataSnapshot(childKey, now), null);
                }
            }
        }
        return Tasks.forResult(null);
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

    private static String join(String[] parts, int count) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            if (i > 0) builder.append('/');
            builder.append(parts[i]);
        }
        return builder.toString();
    }

    /** Maps are kept as HashMaps, as the database hands them back. */
    private static Object copyOf(Object value) {
        if (!(value instanceof Map)) return value;
        HashMap<String, Object> copy = new HashMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            copy.put(String.valueOf(entry.getKey()), copyOf(entry.getValue()));
        }
        return copy;
    }
}
