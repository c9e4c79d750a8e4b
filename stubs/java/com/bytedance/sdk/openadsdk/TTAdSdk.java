// Stand-in for the TT (Toutiao) ad SDK's entry point: keeps the config and the one ad manager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {

    private static TTAdConfig config;
    private static TTAdManager adManager;

    public static synchronized void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
        getAdManager();
    }

    public static synchronized TTAdManager getAdManager() {
        if (adManager == null) {
            adManager = new TTAdManager();
        }
        return adManager;
    }
}
