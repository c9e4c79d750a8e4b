/*
 * Takes an action, its data and a sync map, answering through ResultCallback.
 */
package app.pay.callback;

import java.util.Map;

public interface RequestHandler {
    void handle(String action, String data, Map<String, Object> sync, ResultCallback callback);
}
