// Stand-in for the Firebase Realtime Database (com.google.firebase.database, not served): one in-memory tree per process, with no server behind it.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    final HashMap<String, Object> root = new HashMap<>();
    final Map<String, List<ChildEventListener>> childListeners = new HashMap<>();

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, DatabaseReference.normalize(path));
    }

    List<ChildEventListener> listenersAt(String path) {
        List<ChildEventListener> list = childListeners.get(path);
        if (list == null) {
            list = new ArrayList<>();
            childListeners.put(path, list);
        }
        return list;
    }
}
