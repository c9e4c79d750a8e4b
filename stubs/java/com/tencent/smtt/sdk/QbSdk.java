// Stand-in for the Tencent X5 (TBS) QbSdk: clears the android.webkit data the stand-in web view keeps.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebStorage;

public class QbSdk {
    /** Drops the web storage (local storage, databases) of every origin. */
    public static void clear(Context context) {
        WebStorage.getInstance().deleteAllData();
    }

    /** Drops the web view's HTTP cache, and the cookies too when asked. */
    public static void clearAllWebViewCache(Context context, boolean clearCookies) {
        new android.webkit.WebView(context).clearCache(true);
        if (clearCookies)
            CookieManager.getInstance().removeAllCookies(null);
    }
}
