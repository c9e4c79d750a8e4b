package app.remote.core;

import app.network.CommonParams;

import java.util.HashMap;
import java.util.Map;

/**
 * Headers sent with every app-backend call: the common parameters. Entries without a value are
 * left out (Retrofit rejects null header values).
 */
public class ApiHeaders {

    /**
     * Returns a new map on every call, so a caller can add entries without changing the common
     * parameters.
     */
    public static Map<String, Object> build() {
        Map<String, Object> headers = new HashMap<>();
        for (Map.Entry<String, Object> entry : CommonParams.getCommonParams().entrySet()) {
            if (entry.getValue() != null) {
                headers.put(entry.getKey(), entry.getValue());
            }
        }
        return headers;
    }
}
