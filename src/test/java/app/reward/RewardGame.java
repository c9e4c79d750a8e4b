package app.reward;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.cmcm.cmgame.activity.H5GameActivity;
import com.cmcm.cmgame.gamedata.bean.CmGameSdkInfo;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.garlarix.application.App;
import com.garlarix.controller.RewardDuringGameAct;
import com.garlarix.remote.model.VmConfig;
import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Collections;

import app.navigation.BaseNavFragment;
import app.data.config.ClassifyCache;
import app.dorbelix.listeners.LoadingAdManager;
import app.game.category.GameConfig;
import app.gamesdk.CmGameSdk;
import app.gamesdk2.SdkInfo;
import game.util.GameUtils;
import stubs.server.Accounts;
import stubs.server.LocalServer;
import testing.Await;

/**
 * A signed-in user starts a game from a page the way the app's game lists do (the SDK opens the
 * game, GameLauncher puts the reward overlay over it).
 */
public final class RewardGame {

    /** The app's host of pages. */
    public static class Host extends com.android.base.controller.BaseActivity {
    }

    /** A page of the app that lists games. */
    public static class GamesPage extends BaseNavFragment {
        /**
         * Each page needs a layout; this page shows nothing of its own.
         */
        @Override
        public int getLayoutId() {
            return com.garlarix.R.layout.item_placeholder;
        }

        @Override
        public void initPage() {
        }

        /**
         * startGame queues the game screen's intent, which start picks up with
         * getNextStartedActivity; the launcher is created only after that, as the app's game lists
         * do it.
         */
        void play(String gameId) {
            CmGameSdk.INSTANCE.startGame(gameId);
            new GameLauncher(this, gameId).launch();
        }
    }

    public static final String GAME_ID = "g1";

    public Accounts.Account user;
    public LocalServer server;
    public H5GameActivity game;
    public GameLauncher launcher;

    /** The app's cached config: seconds per full bar, and the TT code id of the reward ad 1001. */
    public static RewardGame start(long loopUnitTime) throws Exception {
        RewardGame run = new RewardGame();
        run.server = LocalServer.start();
        run.user = Accounts.create();
        // The access key ties every server call to this user, so calls can filter by it; the gold
        // starts at 0.
        App.user.setAccessKey(run.user.accessKey).setGold(0);
        VmConfig config = new VmConfig();
        config.loopUnitTime = loopUnitTime;
        VmConfig.AdConfig ad = new VmConfig.AdConfig();
        ad.adId = "1001";
        ad.pid = "tt-reward-1001";
        config.adConfig = Collections.singletonList(ad);
        // The config is set before the launcher exists, so the launcher reads this loopUnitTime.
        ConfigHolder.setConfig(config);

        Application app = RuntimeEnvironment.getApplication();
        GameConfig sdk = new GameConfig();
        sdk.setAppid("reward-test");
        sdk.setApphost("https://minigame-sdk.example");
        CmGameSdk.INSTANCE.init(app, sdk, new GlideImageLoader(), false);
        // These statics keep values from an earlier test in the same run; clearing them means no
        // overlay, app callback or loading-ad manager is left over.
        CmGameSdk.gameOverlay = null;
        SdkInfo.appCallBack = null;
        LoadingAdManager.instance = null;
        // The same game JSON feeds both the SDK's game list and the played-games record, so both
        // agree on GAME_ID.
        String game = "{\"game_id\":\"" + GAME_ID + "\",\"name\":\"Game\",\"game_url\":\"http://127.0.0.1/g1\"}";
        ClassifyCache.gameSdkInfo = new Gson().fromJson("{\"gamelist\":[" + game + "]}", CmGameSdkInfo.class);
        GameUtils.recordPlayedGame(new Gson().fromJson(game, GameInfo.class));

        Host host = Robolectric.buildActivity(Host.class).setup().get();
        GamesPage page = new GamesPage();
        page.isTabRoot = true;
        // commitNow attaches the page at once, so it is added before play runs.
        host.getSupportFragmentManager().beginTransaction().add(host.getContainerId(), page).commitNow();
        idle();
        page.play(GAME_ID);
        Intent next = shadowOf(app).getNextStartedActivity();
        // The screen is resumed but not made visible, so its loading cover is still up while the
        // page finish is delivered below.
        ActivityController<H5GameActivity> screen = Robolectric.buildActivity(H5GameActivity.class, next)
                .create().start().postCreate(null).resume();
        // The game's page loads before the loading bar runs out (LOADING_MILLIS) and shows the game.
        WebView web = (WebView) ((ViewGroup) screen.get().findViewById(com.cmcm.cmgame.R.id.cmgame_sdk_web_view_container)).getChildAt(0);
        shadowOf(web).getWebViewClient().onPageFinished(web, screen.get().getGameUrl());
        // visible lets the loading bar run to the end and show the game.
        run.game = screen.visible().get();
        // The launcher is reached through the game screen's progress listener, so that listener
        // has to be a ProgressListener.
        run.launcher = ((ProgressListener) H5GameActivity.getGameProgressListener(run.game)).launcher;
        idle();
        return run;
    }

    /** Calls of the path this run's user made. */
    public java.util.List<LocalServer.Request> calls(String path) {
        // Only this user's calls count, since the local server can also get calls made under other
        // access keys.
        return server.received(path, user.accessKey);
    }

    /** Earns a star, taps the coin and opens the reward dialog the app starts. */
    public RewardDuringGameAct rewardDialog() {
        // With 4 seconds per bar, 25 + 4 × 25 = 125 passes 100 once, so this earns one star and
        // not two. It relies on start(4).
        play(4);
        Await.until(() -> launcher.selectedCount == 1);
        launcher.progressBar.getRootView().findViewById(com.garlarix.R.id.icon).performClick();
        Await.until(() -> launcher.selectedCount == 0);
        Intent dialog = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        RewardDuringGameAct act = Robolectric.buildActivity(RewardDuringGameAct.class, dialog).setup().get();
        idle();
        return act;
    }

    public static void idle() {
        // Runs whatever is due now without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The player keeps touching the game for the given seconds. */
    public void play(int seconds) {
        View web = ((ViewGroup) game.findViewById(com.cmcm.cmgame.R.id.cmgame_sdk_web_view_container)).getChildAt(0);
        for (int i = 0; i < seconds; i++) {
            // Each touch is a new ACTION_DOWN with its own down time and no ACTION_UP. One touch
            // per second counts that second as played.
            long now = SystemClock.uptimeMillis();
            web.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
            // Moves the clock one second after each touch, so seconds of touching map one to one
            // to seconds of play.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }
}
