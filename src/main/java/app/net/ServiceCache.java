/*
 * Process-wide singleton that holds a string-keyed map of objects; it is created when
 * SingletonHolder is first used, and the constructor is private.
 */
package app.net;

import java.util.HashMap;
import java.util.Map;

public class ServiceCache {

    public static class SingletonHolder {
        public static final ServiceCache instance = new ServiceCache();
    }

    public final Map<String, Object> services = new HashMap<>();

    private ServiceCache(){}
}
