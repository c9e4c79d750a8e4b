package com.android.base.jsbridge;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.jsbridge.BridgeMessage;
import app.jsbridge.BridgeWebViewClient;
import app.jsbridge.JsCallback;
import app.jsbridge.JsResponder;
import app.jsbridge.MessageDispatcher;

/**
 * Web view talking to the page's WebViewJavascriptBridge: messages to the page are queued until the
 * page has loaded, messages from the page arrive through "ne://" URLs (see BridgeWebViewClient).
 */
public class BridgeWebView extends WebView {
    /**
     * Name shared by the page's fetch call and its reply; the reply's responder is stored under
     * it.
     */
    public static final String FETCH_QUEUE = "_fetchQueue";
    public static final String RETURN_DATA = "ne://return/";

    public Map<String, JsResponder> responseCallbacks = new HashMap<>();
    public Map<String, JsCallback> messageHandlers = new HashMap<>();
    public JsCallback defaultHandler;
    /**
     * While this list is not null, queueMessage only collects into it. Once it is set to null,
     * messages are dispatched at once.
     */
    public List<BridgeMessage> startupMessage = new ArrayList<>();

    public BridgeWebView(Context context) {
        this(context, null);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public List<BridgeMessage> getStartupMessage() {
        return startupMessage;
    }

    public void setStartupMessage(List<BridgeMessage> startupMessage) {
        this.startupMessage = startupMessage;
    }

    public void setBridgeHandler(JsCallback handler) {
        this.defaultHandler = handler;
    }

    /** Sends data to the page's default handler. */
    public void sendToWeb(String data) {
        BridgeMessage message = new BridgeMessage();
        message.setData(data);
        queueMessage(this, message);
    }

    /** Queued until the page has loaded, then dispatched. */
    public static void queueMessage(BridgeWebView view, BridgeMessage message) {
        if (view.startupMessage != null)
            view.startupMessage.add(message);
        else
            view.dispatchMessage(message);
    }

    public void dispatchMessage(BridgeMessage message) {
        // Escapes the JSON for a single-quoted JavaScript string. Backslashes not followed by u,
        // t, r or n get extra backslashes, and quotes not already behind a backslash get one.
        String json = message.toJson()
                .replaceAll("(\\\\)([^utrn])", "\\\\\\\\$1$2")
                .replaceAll("(?<=[^\\\\])(\")", "\\\\\"")
                .replaceAll("(?<=[^\\\\])(')", "\\\\'");
        String command = "javascript:WebViewJavascriptBridge._handleMessageFromNative('" + json + "');";
        // Only runs on the main thread; called from any other thread, nothing is loaded.
        if (Thread.currentThread() == Looper.getMainLooper().getThread())
            loadUrl(command);
    }

    /** Asks the page for its queued messages; they come back as ne://return/_fetchQueue/[...]. */
    public void flushMessageQueue() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            // The responder is stored before the call so the reply URL finds it.
            responseCallbacks.put(FETCH_QUEUE, new MessageDispatcher(this));
            loadUrl("javascript:WebViewJavascriptBridge." + FETCH_QUEUE + "();");
        }
    }

    /** Hands the data of a ne://return/name/data URL to the responder waiting under that name. */
    public void handleReturnData(String url) {
        String rest = url.substring(RETURN_DATA.length());
        int slash = rest.indexOf('/');
        String name = slash < 0 ? rest : rest.substring(0, slash);
        String data = slash < 0 ? "" : rest.substring(slash + 1);
        // Removed on use, so each responder answers one reply; a second reply under the same name
        // finds nothing.
        JsResponder responder = responseCallbacks.remove(name);
        if (responder != null)
            responder.respond(data);
    }
}
