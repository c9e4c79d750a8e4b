/*
 * Responder that discards replies; it is used when a call carries no callbackId.
 */
package app.jsbridge;

public class NoopResponder implements JsResponder {

    public NoopResponder(MessageDispatcher dispatcher) {

    }

    @Override
    public void respond(String data) {

    }
}
