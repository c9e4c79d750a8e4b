/*
 * Collects request parameters in a map; each builder made by create starts with appId set to 1.
 */
package app.net;

import android.support.v4.util.ArrayMap;

public class ParamsBuilder {

    public final ArrayMap<String, Object> params = new ArrayMap<>();

    public static ParamsBuilder create() {
        ParamsBuilder builder = new ParamsBuilder();
        builder.put("appId", 1);
        return builder;
    }

    /**
     * Null values are skipped, so they neither add a key nor overwrite an existing one; returns
     * this for chaining.
     */
    public ParamsBuilder put(String key, Object value) {
        if (value != null) {
            params.put(key, value);
        }
        return this;
    }
}
