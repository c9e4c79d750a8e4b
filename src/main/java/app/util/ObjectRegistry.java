/*
 * Keeps at most one object per runtime class name in a map. A shared instance is created lazily by
 * the holder class.
 */
package app.util;

import android.support.v4.util.ArrayMap;

import java.util.Map;

public class ObjectRegistry {

    public Map<String, Object> instances = new ArrayMap<>();


    public ObjectRegistry(Key key) {
    }


    public static final class SingletonHolder {
        public static final ObjectRegistry instance = new ObjectRegistry(null);
    }


    public void register(Object object) {
        if (object == null) {
            return;
        }
        // A second object of the same class replaces the first, and unregister must pass that
        // exact runtime class.
        instances.put(object.getClass().getName(), object);
    }


    public void unregister(Class clazz) {
        if (clazz == null) {
            return;
        }
        instances.remove(clazz.getName());
    }


}
