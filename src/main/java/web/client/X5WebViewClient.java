/*
 * Tencent X5 WebViewClient that loads every requested URL in the same WebView.
 */
package web.client;

import com.android.base.x5.X5WebView;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class X5WebViewClient extends WebViewClient {
    /**
     * The webView argument is not stored or used.
     */
    public X5WebViewClient(X5WebView webView) {
    }

    /**
     * 拦截URL加载时
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        /**
         * 当webView需要在自己内部加载页面，必须返回true；需要在独立浏览器中载入时，则不返回true
         */
        view.loadUrl(url);
        // Returning true tells the SDK the URL has been handled, after loadUrl above has loaded it
        // in place.
        return true;
    }

}
