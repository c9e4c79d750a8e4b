package app.pay.callback;

import org.json.JSONObject;

/**
 * Implemented by objects that can be sent or stored as JSON.
 */
public interface JsonSerializable {
    /**
     * Get a Json representation of an object
     */
    JSONObject toJson();
}
