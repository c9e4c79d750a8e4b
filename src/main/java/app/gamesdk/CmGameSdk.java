/*
 * Holds the SDK's process-wide setup and entry points as a singleton whose state lives mostly in
 * static fields. init checks the host app's config, copies it into SdkInfo and a key-value store,
 * then sets up event reporting, the web view core and account info. initAccount must follow init:
 * until init sets the initialized flag it only logs an error. getGameList and getClassifyTabs read
 * ClassifyCache first and fill it on a miss, the tabs falling back from a downloaded file to a
 * bundled asset. startGame finds a game in that list, refreshes tokens and opens the game
 * activity.
 */
package app.gamesdk;

import app.util.Hosts;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import infoc.analytics.sdk.core.DataSdkCore;
import report.model.DeviceInfo;
import app.session.AccountManager;
import app.session.GameConfigRequester;
import app.game.category.GameConfig;
import app.game.category.SdkInfoLoader;
import app.data.config.ClassifyCache;
import app.overlay.OverlayItem;
import app.gamesdk2.DeviceUtils;
import app.gamesdk2.PathUtils;
import app.gamesdk2.PrefsProvider;
import app.gamesdk2.SdkInfo;
import app.gamesdk2.SharedPrefsKeyValueStore;
import app.gamesdk2.X5WebViewHelper;
import game.util.GameUtils;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.activity.H5GameActivity;
import com.cmcm.cmgame.gamedata.bean.CmGameClassifyTabInfo;
import com.cmcm.cmgame.gamedata.bean.CmGameClassifyTabsInfo;
import com.cmcm.cmgame.gamedata.bean.CmGameSdkInfo;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.google.gson.Gson;

import org.jetbrains.annotations.NotNull;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.List;
import java.util.Objects;

public final class CmGameSdk {
    /**
     * Set by init once the config and SdkInfo fields are written; initAccount refuses to run while
     * it is false.
     */
    public static boolean initialized;

    /**
     * The constructor is private, so callers go through this instance.
     */
    public static final CmGameSdk INSTANCE = new CmGameSdk();

    private CmGameSdk() {
    }

    public static GameConfig appInfo;

    static {
        // Start with a config whose account info and ad ID objects are non-null, so getAppInfo
        // returns a usable object even before init replaces it.
        GameConfig defaultConfig = new GameConfig();
        defaultConfig.accountInfo = new GameConfig.AccountInfo();
        defaultConfig.ttInfo = new GameConfig.TtAdIds();
        appInfo = defaultConfig;
    }

    /**
     * Stored for the host app by setGameOverlay and returned unchanged by getGameOverlay.
     */
    public static OverlayItem gameOverlay;

    /**
     * 初始化
     *
     * @param app
     * @param cmGameAppInfo app请求参数对象
     */
    public void init(@NotNull Application app,
                     @NotNull GameConfig cmGameAppInfo,
                     @NotNull ImageLoader imageLoader,
                     boolean debugMode) {
        // Both the app ID and the host are required; TextUtils.isEmpty treats null and "" alike,
        // so either fails before any static state is written.
        if (TextUtils.isEmpty(cmGameAppInfo.appid)) {
            throw new IllegalArgumentException("you must supply app_id");
        }
        if (TextUtils.isEmpty(cmGameAppInfo.apphost)) {
            throw new IllegalArgumentException("you must supply base url");
        }
        Log.i("gamesdk_start", "initCmGameSdk");

        // Passing the application as both target and base makes getApplicationContext on this
        // context return the Application itself.
        Context context = new AppContextWrapper(app, app);

        // The cleaned app ID and host are written back onto the config as well, because appInfo is
        // replaced by this same object below.
        cmGameAppInfo.appid = GameUtils.trimTrailing(cmGameAppInfo.appid, new char[]{});
        SdkInfo.appId = cmGameAppInfo.appid;
        cmGameAppInfo.apphost = GameUtils.trimTrailing(cmGameAppInfo.apphost, new char[]{});
        SdkInfo.baseUrl = Hosts.resolve(cmGameAppInfo.apphost);

        // Both context fields get the same wrapper; startGame checks context and application
        // before launching a game.
        SdkInfo.context = context;
        SdkInfo.appContext = context;
        SdkInfo.quitGameConfirmFlag = cmGameAppInfo.quitGameConfirmFlag;
        SdkInfo.mute = cmGameAppInfo.mute;
        SdkInfo.debugMode = debugMode;
        SdkInfo.application = app;
        SdkInfo.imageLoader = imageLoader;
        PrefsProvider.store = new SharedPrefsKeyValueStore(context);
        appInfo = cmGameAppInfo;
        // Setting the flag here marks the static SdkInfo fields and the key-value store as ready;
        // initAccount checks only this flag.
        initialized = true;


        // 初始化 DataSdk
        DataSdkCore.setDebugMode(false);
        // Device and app fields collected here form the parameter set handed to DataSdkCore.init
        // below.
        ContentValues baseParams = new ContentValues();
        String imei = "";
        String mac = "";
        baseParams.put("xaid", DeviceUtils.getAndroidId(app));
        baseParams.put("", GameUtils.getVersionCode(app));
        baseParams.put("", SdkInfo.appId);
        baseParams.put("", 0);
        baseParams.put("", 0);
        baseParams.put("brand", DeviceUtils.getBrand());
        // The model is read from the system property only while the cached DeviceUtils.deviceModel
        // is empty; later calls reuse the cached value, and "unknow" is the fallback.
        if (TextUtils.isEmpty(DeviceUtils.deviceModel)) {
            DeviceUtils.deviceModel = DeviceUtils.getSystemProperty("ro.product.model", "unknow");
        }
        baseParams.put("model", DeviceUtils.deviceModel);
        baseParams.put("api_level", DeviceUtils.getSdkInt());
        DeviceUtils.RomInfo rom = DeviceUtils.getRomInfo();
        if (rom.name == null) {
            baseParams.put("", "");
        } else {
            baseParams.put("", rom.name);
        }
        if (rom.version == null) {
            baseParams.put("", rom.name);
        } else {
            baseParams.put("", rom.version);
        }
        baseParams.put("", SdkInfo.getSdkVersion());
        baseParams.put("", getSdkVersion());
        baseParams.put("accountid", 0);
        baseParams.put("uptime", 1000);
        try {
            baseParams.put("imei", imei);
            baseParams.put("mac", mac);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The device info carries the same app ID, and the uid as text via String.valueOf.
        DeviceInfo deviceInfo = new DeviceInfo(app);
        deviceInfo.appId = SdkInfo.appId;
        deviceInfo.uid = String.valueOf(SdkInfo.getUid());
        // Reporting is configured in this order: server URL, then the key from a raw resource,
        // then init with the parameters built above.
        DataSdkCore.defaultServerUrl = Hosts.resolve("https://report.example");
        DataSdkCore.loadKey(app.getResources().openRawResource(R.raw.kfmt));
        DataSdkCore.init(app, "gamemoneysdk_public", baseParams, 394, deviceInfo);
        // The web view core is set up with the real Application, not the wrapper.
        X5WebViewHelper.initX5Core(SdkInfo.application);
        AccountManager.instance.setAccountInfo(cmGameAppInfo.accountInfo);
    }

    public void setAppCallBack(@NotNull AppCallBack appCallBack) {
        // Kept in a static SdkInfo field, so a later call replaces the earlier callback.
        SdkInfo.appCallBack = appCallBack;
    }

    /**
     * 登陆 初始化通用接口
     */
    public void initAccount() {
        if (!initialized) {
            Log.e("gamesdk_start", "please call[init Account] after init");
            return;
        }
        Log.i("gamesdk_start", "initCmGameAccount");
        // Tourist login and token refresh come first, then the config requests in this order: game
        // data, classify tabs, ad config, quit recommendations.
        AccountManager.instance.loginAsTourist();
        AccountManager.instance.refreshTokenIfNeeded();
        GameConfigRequester.instance.requestGameData();
        GameConfigRequester.instance.requestGameClassify();
        // These two requests take the app ID from appInfo, which init replaced with the caller's
        // config.
        GameConfigRequester.instance.requestAdConfig(appInfo.appid, appInfo.isDefaultGameList());
        GameConfigRequester.requestQuitRecommendInfo(appInfo.appid, appInfo.isDefaultGameList());
    }


    public List<GameInfo> getGameList() {
        // Cached sdk info wins if it has a game list; otherwise the info is loaded, stored in the
        // cache and read back, so a null load gives a null list.
        CmGameSdkInfo cmGameSdkInfo = ClassifyCache.gameSdkInfo;
        if (cmGameSdkInfo != null) {
            List<GameInfo> gameList = cmGameSdkInfo.getGameList();
            if (gameList != null) {
                return gameList;
            }
        }
        CmGameSdkInfo info = SdkInfoLoader.loadSdkInfo();
        ClassifyCache.instance.setGameSdkInfo(info);
        // Reading the cache back, rather than using info, returns whatever the cache kept.
        CmGameSdkInfo newInfo = ClassifyCache.gameSdkInfo;
        return newInfo != null ? newInfo.getGameList() : null;
    }


    public void startGame(@NotNull String gameId) {
        // 是否有这个游戏
        GameInfo gameInfo = null;
        List<GameInfo> gameInfoList = getGameList();
        if (gameInfoList != null) {
            for (GameInfo g : gameInfoList) {
                // The first game whose id matches wins; TextUtils.equals compares content and
                // accepts nulls.
                if (TextUtils.equals(gameId, g.getGameId())) {
                    gameInfo = g;
                    break;
                }
            }
        }
        // An unknown id, or a null or empty list, throws instead of returning quietly.
        if (gameInfo == null) {
            throw new IllegalStateException("game[" + gameId + "] not found");
        } else {
            // init sets both fields; if either is null the launch is refused with an exception.
            if (SdkInfo.application == null || SdkInfo.context == null) {
                throw new IllegalStateException("initCmGameSdk failed, check");
            } else {
                // A game token is requested and tokens refreshed before the activity starts; the
                // third launch argument is passed as null.
                AccountManager.instance.requestGameToken();
                AccountManager.instance.refreshTokenIfNeeded();

                H5GameActivity.start(SdkInfo.context, gameInfo, null);
            }
        }
    }

    /**
     * 获取分类tab
     */
    public List<CmGameClassifyTabInfo> getClassifyTabs() {
        // First tier: cached tabs, used only when the tab list is non-null.
        CmGameClassifyTabsInfo cachedInfo = ClassifyCache.classifyTabsInfo;
        if (cachedInfo != null) {
            List<CmGameClassifyTabInfo> tabs = cachedInfo.getTabs();
            if (tabs != null) {
                return tabs;
            }
        }
        // Second tier: a JSON file in the app's files directory, e.g. a directory "/x" gives
        // "/x/cmgamenet_classify_info.json" once a trailing separator is added.
        String filePath = buildFilesDirPath(SdkInfo.context) + "cmgamenet_classify_info.json";
        String fileStr = getFileString(filePath);
        CmGameClassifyTabsInfo fileInfo;
        // A missing file yields null and a failed read an empty string; TextUtils.isEmpty treats
        // both as no data.
        if (TextUtils.isEmpty(fileStr)) {
            Log.d("gamesdk_GameData", "external data empty");
            fileInfo = null;
        } else {
            // A parse failure is logged and treated as no file, so bad JSON falls through to the
            // assets.
            try {
                fileInfo = new Gson().fromJson(fileStr, CmGameClassifyTabsInfo.class);
            } catch (Exception e) {
                Log.e("gamesdk_GameData", "parse external data error", e);
                fileInfo = null;
            }
        }
        if (fileInfo != null) {
            // A file that parses but has a null or empty tab list also falls through to the
            // bundled assets.
            if (fileInfo.getTabs() != null && !fileInfo.getTabs().isEmpty()) {
                Log.d("gamesdk_GameData", "from net file $ " + fileInfo);
                ClassifyCache.instance.setClassifyTabsInfo(fileInfo);
                CmGameClassifyTabsInfo cmGameClassifyTabsInfo = ClassifyCache.classifyTabsInfo;
                return cmGameClassifyTabsInfo != null ? cmGameClassifyTabsInfo.getTabs() : null;
            }
            Log.d("gamesdk_GameData", "from net file gameList is null");
        }
        // Last tier: the tab list bundled in the app's assets.
        String assetsStr = GameUtils.readAssetText(SdkInfo.context, "cmgamesdk_classify_tabs.json");
        CmGameClassifyTabsInfo assetsClassifyInfo;
        if (TextUtils.isEmpty(assetsStr)) {
            Log.d("gamesdk_GameData", "net file data not found");
            assetsClassifyInfo = null;
        } else {
            try {
                assetsClassifyInfo = new Gson().fromJson(assetsStr, CmGameClassifyTabsInfo.class);
                Log.d("gamesdk_GameData", "assets data " + assetsClassifyInfo);
            } catch (Exception e) {
                Log.e("gamesdk_GameData", "parse  assets CmGameClassifyInfo data error", e);
                assetsClassifyInfo = null;
            }
        }
        // The assets result is passed to the cache whether or not it parsed, and the return value
        // is read back from the cache.
        ClassifyCache.instance.setClassifyTabsInfo(assetsClassifyInfo);
        CmGameClassifyTabsInfo cmGameClassifyTabsInfo = ClassifyCache.classifyTabsInfo;
        return cmGameClassifyTabsInfo != null ? cmGameClassifyTabsInfo.getTabs() : null;
    }

    /**
     * 构造文件路径
     *
     * @param context 上下文
     */
    private StringBuilder buildFilesDirPath(Context context) {
        File file = null;
        if (context != null) {
            // The external files directory is preferred, but only while external storage reports
            // mounted; otherwise the internal files directory is used. A null context leaves the
            // path null for ensureTrailingSeparator.
            file = context.getExternalFilesDir(null);
            if (file == null ||
                    ! Objects.equals(Environment.getExternalStorageState(), Environment.MEDIA_MOUNTED)) {
                file = context.getFilesDir();
            }
        }
        String path = file != null ? file.getPath() : null;
        String parent = PathUtils.ensureTrailingSeparator(path);
        // Returned as a StringBuilder; the caller's string concatenation calls its toString.
        return new StringBuilder().append(parent);
    }

    /**
     * 获取文件内容
     *
     * @param filePath 文件路径
     */
    private String getFileString(String filePath) {
        FileReader fr;
        BufferedReader br = null;
        // Returns null when the file is missing, since jsonStr becomes "" only after the reader
        // opens, and "" if reading fails after that; lines are joined with no separator, so line
        // breaks are dropped.
        String jsonStr = null;

        try {
            fr = new FileReader(filePath);
            br = new BufferedReader(fr);
            StringBuilder temp = new StringBuilder();
            jsonStr = "";
            String line = br.readLine();
            while (line != null) {
                temp.append(line);
                line = br.readLine();
            }
            jsonStr = temp.toString();
            fr.close();
            br.close();
        } catch (FileNotFoundException e) {
            // 文件不存在
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block also closes the reader when an exception skipped the closes above;
            // closing a BufferedReader twice has no effect.
            try {
                if (br != null) {
                    br.close();
                }
            } catch (Exception ignored) {
            }
        }

        return jsonStr;
    }

    public GameConfig getAppInfo() {
        // Gives the default config before init and the caller's config after it.
        return appInfo;
    }

    public void setGameOverlay(OverlayItem overlay) {
        gameOverlay = overlay;
    }

    public OverlayItem getGameOverlay() {
        return gameOverlay;
    }
    public String getSdkVersion() {
        // Fixed version string; init also puts it into the reporting parameters.
        return "1.1.5_20190828090915_build";
    }
}
