/*
 * Tracks HTTP callbacks per host object in one static map, guarded by synchronizing on that map.
 * register appends to the host's list and creates the list on first use. unregister detaches one
 * callback, clears its hooks and drops the host once its list is empty.
 */
package app.http;

import app.async.task.DataLoader;
import app.async.task.HttpCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;

/**
 * Keeps the HTTP callbacks registered for each host.
 */
public final class CallbackRegistry {
    public static final CallbackRegistry empty = null;
    /**
     * Keys are matched by host object equality; each value list keeps insertion order and may hold
     * the same callback more than once.
     */
    public static final HashMap<Object, ArrayList<HttpCallback>> callbacksByHost = new HashMap<>();

    public static final void register(Object host, HttpCallback httpCallback) {
        synchronized (callbacksByHost) {
            if (callbacksByHost.containsKey(host)) {
                ArrayList<HttpCallback> list = callbacksByHost.get(host);
                if (list != null) {
                    list.add(httpCallback);
                }
            } else {
                ArrayList<HttpCallback> list = new ArrayList<>();
                list.add(httpCallback);
                callbacksByHost.put(host, list);
            }
        }
    }

    public static final void unregister(Object host, HttpCallback targetCallback) {
        synchronized (callbacksByHost) {
            if (callbacksByHost.containsKey(host)) {
                ArrayList<HttpCallback> list = callbacksByHost.get(host);
                int length = list != null ? list.size() : 0;
                if (length > 0) {
                    // Only the first entry equal to targetCallback is matched; duplicates
                    // registered earlier stay in the list.
                    Iterator<HttpCallback> iterator = callbacksByHost.get(host).iterator();
                    HttpCallback callback = null;
                    boolean found = false;

                    while (iterator.hasNext()) {
                        HttpCallback candidate = iterator.next();
                        if (Objects.equals(candidate, targetCallback)) {
                            callback = candidate;
                            found = true;
                            break;
                        }
                    }

                    if (found) {
                        // The cast requires every registered callback to be a DataLoader; its four
                        // hook fields are set to null before the entry is removed.
                        DataLoader loader = (DataLoader) callback;
                        loader.dataCallback = null;
                        loader.errorCallback = null;
                        loader.startCallback = null;
                        loader.finishCallback = null;
                        ArrayList<HttpCallback> callbacks = callbacksByHost.get(host);
                        if (callbacks != null) {
                            callbacks.remove(callback);
                        }
                    }
                }

                // This runs even when nothing matched, so a host left with an empty list is
                // removed from the map.
                ArrayList<HttpCallback> remaining = callbacksByHost.get(host);
                if (remaining != null && remaining.size() == 0) {
                    callbacksByHost.remove(host);
                }
            }
        }
    }

    public static final class Companion {
    }
}
