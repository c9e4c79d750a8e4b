/*
 * Single-method contract that takes a string; used for both replies and incoming message batches.
 */
package app.jsbridge;

public interface JsResponder {
    void respond(String data);
}
