// Stand-in for the Tencent X5 (TBS) WebChromeClient; WebView forwards android.webkit progress here.
package com.tencent.smtt.sdk;

public class WebChromeClient {
    public void onProgressChanged(WebView view, int newProgress) {
    }
}
