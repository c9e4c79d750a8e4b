package app.remote.api;

import app.net.ApiClient;
import app.net.ParamStore;

import game.util.GameUtils;

public class ApiBase {

    public <T> T getService(Class<T> service) {
        ParamStore cache = ParamStore.SingletonHolder.instance;
        // One service instance is created per interface and reused afterwards
        Object instance = cache.params.get(service.getCanonicalName());
        if (instance == null) {
            instance = ApiClient.ClientHolder.instance.retrofit.create(service);
            cache.params.put(service.getCanonicalName(), instance);
        }
        return (T) instance;
    }

    /**
     * The uri is appended as is, so it carries no leading slash and relies on the base URL ending
     * in one.
     */
    public static String buildUrl(String uri) {
        return GameUtils.getBaseUrl() + uri;
    }

}
