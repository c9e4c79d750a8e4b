package com.cmcm.cmgame.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import app.data.config.ClassifyCache;
import app.dorbelix.listeners.LoadingAdManager;
import app.game.category.GameConfig;
import app.gamesdk.CmGameSdk;
import app.gamesdk2.SdkInfo;
import app.reward.GlideImageLoader;
import stubs.server.LocalServer;

/** Opens the game screen the way the app does, with the TT slot ids the SDK config gives. */
final class GameScreenAds {

    /** The game screen with its loading cover up (the loading bar at 0). */
    static ActivityController<H5GameActivity> loading(GameConfig.TtAdIds ids) throws Exception {
        // The server is started for the calls the SDK makes; its handle is not needed here.
        LocalServer.start();
        Application app = RuntimeEnvironment.getApplication();
        GameConfig config = new GameConfig();
        config.setAppid("ads-test");
        config.setApphost("https://minigame-sdk.example");
        // The ids set here decide which ad kinds the screen loads; tests pass empty ids to reach
        // the code-id-empty paths.
        config.setTtInfo(ids);
        CmGameSdk.INSTANCE.init(app, config, new GlideImageLoader(), false);
        // Statics cleared so nothing from an earlier screen in the same run is reused.
        ClassifyCache.gameSdkInfo = null;
        CmGameSdk.gameOverlay = null;
        SdkInfo.appCallBack = null;
        LoadingAdManager.instance = null;
        GameInfo game = new Gson().fromJson("{\"game_id\":\"g1\",\"name\":\"Game\",\"game_url\":\"http://127.0.0.1/g1\"}",
                GameInfo.class);
        H5GameActivity.start(app, game, null);
        // Not made visible yet, so callers can post at() checks before the loading bar runs.
        return Robolectric.buildActivity(H5GameActivity.class, shadowOf(app).getNextStartedActivity())
                .create().start().postCreate(null).resume();
    }

    /** The game screen once shown: its loading bar ran to 100 (LOADING_MILLIS) and showed the game. */
    static H5GameActivity open(GameConfig.TtAdIds ids) throws Exception {
        return loading(ids).visible().get();
    }

    /** What look sees millis from now, once the clock runs there (e.g. while the loading bar runs). */
    static <T> AtomicReference<T> at(long millis, Supplier<T> look) {
        AtomicReference<T> seen = new AtomicReference<>();
        // The value is set only when the test clock passes millis; read earlier, it is still null.
        // For example, at(1000, ...) then visible() reads the state one second into the loading
        // bar.
        new Handler(Looper.getMainLooper()).postDelayed(() -> seen.set(look.get()), millis);
        return seen;
    }

    static WebView webView(H5GameActivity activity) {
        // The game's web view is the first child of the container.
        return (WebView) ((ViewGroup) activity.findViewById(R.id.cmgame_sdk_web_view_container)).getChildAt(0);
    }

    /** The game page has loaded. */
    static void pageFinished(H5GameActivity activity) {
        WebView webView = webView(activity);
        // The client is called directly because Robolectric's web view never loads the page.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, activity.getGameUrl());
    }

    static ViewGroup banner(H5GameActivity activity) {
        return activity.findViewById(R.id.cmgame_sdk_banner_container);
    }
}
