/*
 * Holds one bridge message exchanged with the page's script and converts it to and from JSON.
 * parseMessages turns a JSON array string into a list of messages, reading five string keys per
 * element and leaving absent keys null; toJson writes one message back as a JSON object string.
 */
package app.jsbridge;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BridgeMessage {

    public String data;
    public String callbackId;
    /**
     * Set when the message answers an earlier call; it holds that call's callbackId, and
     * responseData holds the answer.
     */
    public String responseId;
    public String responseData;
    public String handlerName;

    /**
     * Creates {@link List} of BridgeMessages parsed from serialized JSON.
     *
     * @return list containing {@link BridgeMessage} objects
     */
    public static List<BridgeMessage> parseMessages(String serializedJson) {
        // Elements are added as they are parsed, so a JSONException partway through returns the
        // messages read before it; input that is not a JSON array returns an empty list.
        List<BridgeMessage> messages = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(serializedJson);
            for (int i = 0; i < jsonArray.length(); i++) {
                BridgeMessage bridgeMessage = new BridgeMessage();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // has() is checked first because getString throws on a missing key, which would
                // end parsing of the whole batch.
                bridgeMessage.setHandlerName(jsonObject.has("handlerName") ? jsonObject.getString("handlerName") : null);
                bridgeMessage.callbackId = jsonObject.has("callbackId") ? jsonObject.getString("callbackId") : null;
                bridgeMessage.responseData = jsonObject.has("responseData") ? jsonObject.getString("responseData") : null;
                bridgeMessage.responseId = jsonObject.has("responseId") ? jsonObject.getString("responseId") : null;
                bridgeMessage.setData(jsonObject.has("data") ? jsonObject.getString("data") : null);
                messages.add(bridgeMessage);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return messages;
    }

    public String toJson() {
        JSONObject jo = new JSONObject();
        try {
            // Android's JSONObject.put removes the key when given null, so unset fields are left
            // out of the output.
            jo.put("callbackId", callbackId);
            jo.put("data", data);
            jo.put("handlerName", handlerName);
            jo.put("responseData", responseData);
            jo.put("responseId", responseId);
            return jo.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only after a JSONException, so callers can receive null instead of a string.
        return null;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setHandlerName(String handlerName) {
        this.handlerName = handlerName;
    }
}
