/*
 * Handler contract that receives a message's data and a responder for replying to the caller.
 */
package app.jsbridge;

public interface JsCallback {
    void handle(String data, JsResponder responder);
}
