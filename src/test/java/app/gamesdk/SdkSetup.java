package app.gamesdk;

import org.robolectric.RuntimeEnvironment;

import app.data.config.ClassifyCache;
import app.game.category.GameConfig;
import app.gamesdk2.SdkInfo;
import app.reward.GlideImageLoader;
import app.session.AccountManager;
import app.session.GameTokenManager;
import stubs.server.LocalServer;

/** Starts the server stand-in, clears the SDK's static state and initialises the SDK as AdInitCallback does. */
public final class SdkSetup {

    /**
     * Clears the SDK's statics so no user, cache, token timing or pending report from an earlier
     * test carries into init. Returns the server with its received calls emptied.
     */
    public static LocalServer initSdk() throws Exception {
        LocalServer server = LocalServer.start();
        server.received.clear();
        AccountManager.userInfo = null;
        ClassifyCache.gameSdkInfo = null;
        ClassifyCache.classifyTabsInfo = null;
        ClassifyCache.gameAdConfig = null;
        ClassifyCache.quitRecommendInfo = null;
        GameTokenManager.lastTokenRequestTime = 0;
        GameTokenManager.retryCount = 0;
        CmGameSdk.gameOverlay = null;
        SdkInfo.appCallBack = null;
        PlayTimeTracker.pendingReport = null;
        GameConfig config = new GameConfig();
        config.quitGameConfirmFlag = true;
        config.setAppid("YOUR_APP_ID");
        config.setApphost("https://minigame-sdk.example");
        config.setTtInfo(new GameConfig.TtAdIds());
        CmGameSdk.INSTANCE.init(RuntimeEnvironment.getApplication(), config, new GlideImageLoader(), false);
        return server;
    }
}
