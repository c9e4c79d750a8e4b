package app.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.cmcm.cmgame.activity.H5GameActivity;
import com.cmcm.cmgame.gamedata.bean.GameInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Calendar;
import java.util.List;

import app.data.config.ClassifyCache;
import app.gamesdk2.GameAdHelper;
import app.gamesdk2.PathUtils;
import app.gamesdk2.PrefsProvider;
import app.gamesdk2.SdkInfo;
import app.gamesdk2.SharedPrefsKeyValueStore;
import app.session.AccountManager;
import app.session.GameTokenManager;
import game.util.GameUtils;
import stubs.server.LocalServer;
import testing.Await;

/** The game SDK core as AdInitCallback and the game pages drive it. */
@RunWith(RobolectricTestRunner.class)
public class CmGameSdkTest {

    /** Where the SDK keeps its downloaded files (external files dir only when mounted). */
    private static File sdkDir() {
        // This mirrors where the SDK writes: the external files dir only when storage reports
        // mounted and that dir exists.
        Application app = RuntimeEnvironment.getApplication();
        return "mounted".equals(android.os.Environment.getExternalStorageState()) && app.getExternalFilesDir(null) != null
                ? app.getExternalFilesDir(null) : app.getFilesDir();
    }

    @Test
    public void initStoresTheConfigWhereItsReadersReadIt() throws Exception {
        // initSdk sets static fields in SdkInfo and PrefsProvider, which the rest of the SDK
        // reads.
        SdkSetup.initSdk();
        assertEquals("YOUR_APP_ID", SdkInfo.appId);
        assertTrue(SdkInfo.baseUrl.startsWith(LocalServer.start().url()));
        assertTrue(SdkInfo.quitGameConfirmFlag);
        assertFalse(SdkInfo.debugMode);
        assertTrue(PrefsProvider.store instanceof SharedPrefsKeyValueStore);
        assertNotNull(SdkInfo.appContext);
    }

    @Test
    public void initAccountLogsInAsTouristFetchesTokensAndTheGameData() throws Exception {
        LocalServer server = SdkSetup.initSdk();
        CmGameSdk.INSTANCE.initAccount();
        File dir = sdkDir();
        // initAccount finishes asynchronously, so the wait covers login, the token expiry, remote
        // game data and tabs, ad config, quit recommendations and both saved files.
        Await.until(() -> AccountManager.instance.isLoggedIn()
                && GameUtils.getConfigLong("cmcp-expire-time", 0) > 0
                && ClassifyCache.gameSdkInfo != null && ClassifyCache.gameSdkInfo.isFromRemote()
                && ClassifyCache.classifyTabsInfo != null && ClassifyCache.classifyTabsInfo.isFromRemote()
                && ClassifyCache.gameAdConfig != null && ClassifyCache.quitRecommendInfo != null
                && new File(dir, "cmgamenetinfo.json").exists() && new File(dir, "cmgamenet_classify_info.json").exists());
        assertTrue(GameUtils.getConfigString("cmcp", "").length() > 0);
        // cmcp-expire-time is in seconds, so it is compared with the clock divided by 1000.
        assertTrue(GameUtils.getConfigLong("cmcp-expire-time", 0) > System.currentTimeMillis() / 1000);
        LocalServer.Request login = server.received("/xyx_sdk/user/tourist_login").get(0);
        assertNotNull(login.header("X-Md5-Secret"));
        // The X-Access-Key header joins the app id and the access key with a colon.
        assertEquals("YOUR_APP_ID:YOUR_ACCESS_KEY", login.header("X-Access-Key"));
    }

    @Test
    public void tokenIsRefreshedOncePerCalendarDay() throws Exception {
        LocalServer server = SdkSetup.initSdk();
        CmGameSdk.INSTANCE.initAccount();
        Await.until(() -> AccountManager.instance.isLoggedIn());
        String firstToken = AccountManager.instance.getToken();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // Backdating the last refresh by one day makes the next check refresh the token.
        PrefsProvider.store.putLong("key_last_refresh_token", yesterday.getTimeInMillis());

        AccountManager.instance.refreshTokenIfNeeded();
        Await.until(() -> !firstToken.equals(AccountManager.instance.getToken()));
        // This second refresh and the repeated initAccount fall on the same calendar day, so no
        // further refresh_token request may go out.
        AccountManager.instance.refreshTokenIfNeeded();
        CmGameSdk.INSTANCE.initAccount();
        // Waiting for two get_game_info calls makes sure the repeated initAccount has finished its
        // requests before counting.
        Await.until(() -> server.received("/get_game_info").size() >= 2);
        assertEquals(1, server.received("/xyx_sdk/user/refresh_token").size());
    }

    @Test
    public void gameListAndTabsComeFromCacheThenSavedFileThenAsset() throws Exception {
        SdkSetup.initSdk();
        Application app = RuntimeEnvironment.getApplication();
        // With nothing cached or saved, the bundled asset supplies four games, starting with
        // jumpball.
        List<GameInfo> fromAsset = CmGameSdk.INSTANCE.getGameList();
        assertEquals(4, fromAsset.size());
        assertEquals("jumpball", fromAsset.get(0).getGameId());
        assertEquals("推荐", CmGameSdk.INSTANCE.getClassifyTabs().get(0).getName());

        // Clearing the cache makes the next reads fall back to the saved files.
        ClassifyCache.gameSdkInfo = null;
        ClassifyCache.classifyTabsInfo = null;
        PathUtils.writeSdkFile(app, "cmgamenetinfo.json", "{\"gamelist\":[{\"game_id\":\"saved\",\"name\":\"Saved\"}]}");
        PathUtils.writeSdkFile(app, "cmgamenet_classify_info.json", "{\"tabs\":[{\"name\":\"saved tab\",\"nodes\":[]}]}");
        assertEquals("saved", CmGameSdk.INSTANCE.getGameList().get(0).getGameId());
        assertEquals("saved tab", CmGameSdk.INSTANCE.getClassifyTabs().get(0).getName());
        // now cached: the file is not read again
        new File(sdkDir(), "cmgamenetinfo.json").delete();
        assertEquals("saved", CmGameSdk.INSTANCE.getGameList().get(0).getGameId());
    }

    @Test
    public void startGameOpensTheGameScreenAndReusesTheGameTokenUntilItsWindowEnds() throws Exception {
        LocalServer server = SdkSetup.initSdk();
        CmGameSdk.INSTANCE.initAccount();
        Await.until(() -> GameTokenManager.lastTokenRequestTime != 0 && GameUtils.getConfigLong("cmcp-expire-time", 0) > 0);
        int fetched = server.received("/v1/thirdgame/getToken").size();
        Application app = RuntimeEnvironment.getApplication();

        CmGameSdk.INSTANCE.startGame("snake");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(H5GameActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getStringExtra("ext_game_info").contains("\"snake\""));
        CmGameSdk.INSTANCE.startGame("tetris");
        // A second start inside the token window reuses the token and fetches none.
        assertEquals(fetched, server.received("/v1/thirdgame/getToken").size());

        String oldToken = GameUtils.getConfigString("cmcp", "");
        // Moving the last request two hours back ends the window, so the next start fetches a new
        // token.
        GameTokenManager.lastTokenRequestTime -= 2 * 3600 * 1000L;
        shadowOf(app).clearNextStartedActivities();
        CmGameSdk.INSTANCE.startGame("snake");
        Await.until(() -> !oldToken.equals(GameUtils.getConfigString("cmcp", "")));
        assertNotEquals(fetched, server.received("/v1/thirdgame/getToken").size());

        shadowOf(app).clearNextStartedActivities();
        try {
            // An unknown id throws IllegalStateException before any activity is started.
            CmGameSdk.INSTANCE.startGame("no-such-game");
            fail("an unknown game id throws");
        } catch (IllegalStateException expected) {
            assertNull(shadowOf(app).getNextStartedActivity());
        }
    }

    @Test
    public void adConfigValueIsLookedUpPerGameThenDefaultThenCommon() throws Exception {
        SdkSetup.initSdk();
        // the bundled asset's config (the one the config host serves for this app)
        assertEquals(60, GameAdHelper.getAdConfigValue("jumpball", "interaction_ad_probability", -1));
        // Lookup order is the game's own value, then the default, then the common value; switching
        // the app id changes snake's result from 30 to 20.
        assertEquals(30, GameAdHelper.getAdConfigValue("snake", "interaction_ad_probability", -1));
        SdkInfo.appId = "other_app";
        assertEquals(20, GameAdHelper.getAdConfigValue("snake", "interaction_ad_probability", -1));
        // A key found nowhere returns the default that was passed in, here -1.
        assertEquals(-1, GameAdHelper.getAdConfigValue("snake", "no_such_key", -1));
    }

    @Test
    public void playLimitCountsFirstPlaysThenPlaysOfTheDay() throws Exception {
        SdkSetup.initSdk();
        StringBuilder seen = new StringBuilder();
        for (int i = 0; i < 7; i++) {
            // Each call passes limits 2 and 1 and records whether that play hits the limit.
            seen.append(GameAdHelper.checkPlayLimit("snake", 2, 1) ? 'T' : 'F');
        }
        // two first plays, then the first-play interstitial; then a new day, one counted play, an interstitial
        assertEquals("FFTFFTF", seen.toString());
    }
}
