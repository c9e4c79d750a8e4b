/*
 * Intercepts bridge URLs in the task web view and passes them to the bridge instead of loading
 * them.
 */
package app.home;

import com.android.base.jsbridge.BridgeWebView;
import com.tencent.smtt.sdk.WebView;

import java.net.URLDecoder;

import app.jsbridge.BridgeWebViewClient;
import game.util.GameUtils;

public class TaskWebViewClient extends BridgeWebViewClient {
    public final TaskListPage page;

    public TaskWebViewClient(TaskListPage taskListPage, BridgeWebView jsWebView) {
        super(jsWebView);
        this.page = taskListPage;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        try {
            // If decoding fails, the raw url is kept.
            url = URLDecoder.decode(url, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The return prefix must be tested first, since it also starts with the general bridge
        // prefix; any other url returns false and loads normally.
        if (url.startsWith("ne://return/")) {
            this.bridgeView.handleReturnData(url);
        } else if (url.startsWith("ne://")) {
            this.bridgeView.flushMessageQueue();
        } else return false;
        return true;
    }
}
