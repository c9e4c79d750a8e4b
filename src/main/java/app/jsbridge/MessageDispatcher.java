/*
 * Processes a batch of messages flushed from the page, which arrives in respond as a JSON array
 * string. Each message either answers an earlier Java call, looked up by responseId in the view's
 * responseCallbacks, or is a new call. A new call goes to a named handler, or to the view's
 * default handler, together with a responder for replying.
 */
package app.jsbridge;

import android.text.TextUtils;

import com.android.base.jsbridge.BridgeWebView;

import java.util.List;

public class MessageDispatcher implements JsResponder {

    public final BridgeWebView webView;

    public MessageDispatcher(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public void respond(String jsonData) {
        List<BridgeMessage> messageList;
        try {
            messageList = BridgeMessage.parseMessages(jsonData);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        if (messageList.size() == 0) {
            return;
        }

        for (int i = 0; i < messageList.size(); i++) {
            BridgeMessage m = messageList.get(i);
            String responseId = m.responseId;
            // A responseId marks a reply to a Java-originated call; its callback is removed after
            // it runs, so each id is answered only once.
            if (!TextUtils.isEmpty(responseId)) {
                JsResponder responseCallback = webView.responseCallbacks.get(responseId);
                String responseData = m.responseData;
                responseCallback.respond(responseData);
                webView.responseCallbacks.remove(responseId);
            } else {
                String callbackId = m.callbackId;
                JsResponder responder;
                // For example, callbackId cb_1 yields a responder whose reply is queued with
                // responseId cb_1; without a callbackId, replies are discarded.
                if (!TextUtils.isEmpty(callbackId)) {
                    responder = new CallbackResponder(this,callbackId);
                } else {
                    responder = new NoopResponder(this);
                }
                JsCallback handler;
                // An unknown handlerName yields null and the message is skipped; the default
                // handler is used only when handlerName is empty.
                if (!TextUtils.isEmpty(m.handlerName)) {
                    handler = this.webView.messageHandlers.get(m.handlerName);
                } else {
                    handler =  this.webView.defaultHandler;
                }
                if(handler != null)
                    handler.handle(m.data,responder);
            }
        }
    }
}
