package com.android.base.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.net.URLEncoder;

import app.jsbridge.BridgeWebViewClient;
import app.jsbridge.JsCallback;
import app.jsbridge.JsResponder;

@RunWith(RobolectricTestRunner.class)
public class BridgeWebViewTest {

    /** A page message fetched through ne://return/_fetchQueue/ reaches the handler; its reply goes back once the page has loaded. */
    @Test
    public void routesPageMessageToHandlerAndRepliesAfterLoad() throws Exception {
        BridgeWebView view = new BridgeWebView(RuntimeEnvironment.getApplication());
        final StringBuilder received = new StringBuilder();
        view.setBridgeHandler(new JsCallback() {
            @Override
            public void handle(String data, JsResponder responder) {
                received.append(data);
                responder.respond("done");
            }
        });
        BridgeWebViewClient client = new BridgeWebViewClient(view);

        // The queue message only tells the client to ask the page for its queue; the client
        // answers by loading the fetch script.
        assertTrue(client.shouldOverrideUrlLoading(view, "ne://__QUEUE_MESSAGE__/"));
        assertEquals("javascript:WebViewJavascriptBridge._fetchQueue();", Shadows.shadowOf(view).getLastLoadedUrl());
        // data is a string holding JSON, so its quotes are escaped twice; the handler gets the
        // inner JSON text.
        String queue = "[{\"callbackId\":\"cb_1\",\"data\":\"{\\\"func\\\":\\\"playAd\\\"}\"}]";
        // The queue comes back URL-encoded in the path, as the page would put it in a URL.
        assertTrue(client.shouldOverrideUrlLoading(view, "ne://return/_fetchQueue/" + URLEncoder.encode(queue, "UTF-8")));
        assertEquals("{\"func\":\"playAd\"}", received.toString());

        client.onPageFinished(view, "http://page/");
        // Until onPageFinished the reply is held; after it, the reply is sent with cb_1 so the
        // page can match it to its callback.
        String sent = Shadows.shadowOf(view).getLastLoadedUrl();
        assertTrue(sent, sent.startsWith("javascript:WebViewJavascriptBridge._handleMessageFromNative("));
        assertTrue(sent, sent.contains("cb_1") && sent.contains("done"));
    }
}
