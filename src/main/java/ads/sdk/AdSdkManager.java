/*
 * Starts the TTAdSdk advertising SDK with a configuration built from the static appId and the
 * app's name string resource.
 */
package ads.sdk;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.garlarix.R;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public class AdSdkManager {
    /**
     * Read only when init builds the config, so changing it after init does not affect the running
     * SDK.
     */
    public static String appId = "YOUR_AD_APP_ID";

    public static void init(Context context) {
        // Texture-view rendering, notifications and lock-screen pages are turned on, while debug
        // output and multi-process support are turned off.
        TTAdSdk
                .init(context, new TTAdConfig.Builder().appId(appId).useTextureView(true).appName(context.getString(R.string.app_name)).titleBarTheme(0).allowShowNotify(true).allowShowPageWhenScreenLock(true).debug(false).directDownloadNetworkType(4).supportMultiProcess(false).build());
    }

    public static TTAdManager adManager;

    static {
        new HashMap<>();
        new HashMap<>();
        new HashMap<>();
        new HashMap<>();
        new HashMap<>();
        new HashMap<>();
        new ConcurrentHashMap<>();
        new ConcurrentHashMap<>();
    }
}
