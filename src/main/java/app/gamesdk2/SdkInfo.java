/*
 * Process-wide static store of SDK state: callbacks, image loader, contexts, flags, base URL and
 * app id. It also provides the user id, a persisted install id and a fixed SDK version string. All
 * fields are assigned from outside this class.
 */
package app.gamesdk2;

import android.app.Application;
import android.content.Context;

import app.gamesdk.AppCallBack;
import app.gamesdk.ImageLoader;
import app.session.AccountManager;

public class SdkInfo {
    /** Local broadcasts sent when a fresh game list / classify tabs arrive from the SDK host. */
    public static final String ACTION_GAME_INFO_UPDATE = "cmgamesdk_game_info_update";
    public static final String ACTION_CLASSIFY_TABS_UPDATE = "cmgamesdk_classify_tabs_update";
    public static AppCallBack appCallBack;
    /**
     * Until the SDK replaces it, this loader only logs an error on each request.
     */
    public static ImageLoader imageLoader = new UninitializedImageLoader();
    public static Context context;
    public static Context appContext;
    public static Application application;
    public static boolean mute;
    public static boolean quitGameConfirmFlag;

    public static boolean initialized = false;

    public static String baseUrl;
    public static String appId;

    public static boolean debugMode;

    public static long getUid() {
        // Delegates to the AccountManager singleton.
        return AccountManager.instance.getUid();
    }

    /**
     * A per-install id, made once and kept in the SDK's preferences.
     */
    public static String getClientIid() {
        // A missing or empty stored value is replaced by a fresh random UUID that is saved, so
        // later calls return the same id.
        String iid = PrefsProvider.store.getString("key_client_iid", "");
        if (iid == null || iid.length() == 0) {
            iid = java.util.UUID.randomUUID().toString();
            PrefsProvider.store.putString("key_client_iid", iid);
        }
        return iid;
    }

    public static String getSdkVersion() {
        return "20190828090915";
    }

    public static AppCallBack getAppCallBack() {
        return appCallBack;
    }

    public static void reset() { }

    public static void clear() { }

    public static void flush() { }

    public static void shutdown() { }
}
