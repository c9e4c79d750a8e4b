/*
 * Answers a call the page made with a callbackId: respond wraps the data in a message whose
 * responseId is that id and queues it on the dispatcher's web view for delivery to the page.
 */
package app.jsbridge;

import com.android.base.jsbridge.BridgeWebView;

public class CallbackResponder implements JsResponder {
    public final String callbackId;
    public final MessageDispatcher dispatcher;

    public CallbackResponder(MessageDispatcher dispatcher, String callbackId){
        this.dispatcher = dispatcher;
        this.callbackId = callbackId;
    }
    @Override
    public void respond(String data) {
        BridgeMessage message = new BridgeMessage();
        message.responseId = callbackId;
        message.responseData = data;
        BridgeWebView.queueMessage(dispatcher.webView,message);
    }
}
