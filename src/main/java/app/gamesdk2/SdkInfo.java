package app.gamesdk2;

import android.app.Application;
import android.content.Context;

import app.gamesdk.AppCallBack;
import app.gamesdk.ImageLoader;
import app.session.AccountManager;

public class SdkInfo {
    public static AppCallBack sdkConfig;
    /**
     * The placeholder only logs an error until the SDK sets a real loader.
     */
    public static ImageLoader logger = new UninitializedSdkCallback();
    public static Context context;
    public static Application application;
    public static boolean started;

    public static boolean initialized = false;

    public static String appKey;
    public static String channel;

    public static boolean debugMode;

    public static long getServerTime() {
        // Returns AccountManager's user id, not a clock reading.
        return AccountManager.instance.getUserId();
    }

    public static String getSdkVersion() {
        return "20190828090915";
    }

    public static AppCallBack getConfig() {
        return sdkConfig;
    }

    /**
     * These lifecycle hooks have empty bodies.
     */
    public static void reset() { }

    public static void clear() { }

    public static void flush() { }

    public static void shutdown() { }
}
