/*
 * Base class for the API classes: it hands out Retrofit service implementations from a global
 * cache and turns endpoint paths into full URLs.
 */
package app.remote.api;

import app.net.ApiClient;
import app.net.ServiceCache;

import game.util.GameUtils;

public class ApiBase {

    public <T> T getService(Class<T> service) {
        ServiceCache cache = ServiceCache.SingletonHolder.instance;
        // One service instance is created per interface and reused afterwards
        Object instance = cache.services.get(service.getCanonicalName());
        if (instance == null) {
            instance = ApiClient.ClientHolder.instance.retrofit.create(service);
            cache.services.put(service.getCanonicalName(), instance);
        }
        return (T) instance;
    }

    /**
     * Plain concatenation: nothing is inserted between the base URL and uri.
     */
    public static String buildUrl(String uri) {
        return GameUtils.getBaseUrl() + uri;
    }

}
