package app.jsbridge;

public class DefaultMessageHandler implements JsCallback {
    @Override
    public void handle(String data, JsResponder responder) {
    /* This method responds to Web call Android. */
        if (responder != null) {
            // Fixed reply; the incoming data is ignored.
            responder.respond("DefaultHandler response data");
        }
    }
}
