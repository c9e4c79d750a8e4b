package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebViewClient;

import com.android.base.jsbridge.BridgeWebView;
import com.garlarix.R;
import com.garlarix.application.App;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;

import ads.sdk.AdSdkManager;
import app.gamesdk.CmGameSdk;
import testing.Await;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    HomeScreen screen;

    @Before
    public void setUp() throws Exception {
        // Cleared so that the turntable page sets the SDKs up in this test.
        CmGameSdk.initialized = false;
        screen = new HomeScreen(100, 200);
    }

    @After
    public void tearDown() {
        screen.close();
    }

    /** What the page's WebViewJavascriptBridge does for send(data): ne:// asks native to fetch the queue, which it returns. */
    static void pageSends(BridgeWebView webView, String data) throws Exception {
        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.shouldOverrideUrlLoading(webView, "ne://__QUEUE_MESSAGE__/");
        // Native answers by loading the queue fetch call into the page.
        assertEquals("javascript:WebViewJavascriptBridge._fetchQueue();", shadowOf(webView).getLastLoadedUrl());
        // URLEncoder writes spaces as '+'; they are turned into %20 so the bridge's URL decoding
        // gives spaces back.
        client.shouldOverrideUrlLoading(webView,
                "ne://return/_fetchQueue/" + URLEncoder.encode("[{\"data\":" + data + "}]", "UTF-8").replace("+", "%20"));
    }

    /**
     * The last message native sent, with JSON escape backslashes removed so it can be matched as
     * plain JSON.
     */
    static String lastSent(BridgeWebView webView) {
        return shadowOf(webView).getLastLoadedUrl().replace("\\", "");
    }

    @Test
    public void turntableLoadsItsPageAndInitsTheSdksWithTheAdConfig() throws Exception {
        TurntablePage page = (TurntablePage) screen.page();
        assertTrue(shadowOf(page.webView).getLastLoadedUrl().contains("turntable/index.html"));
        // The SDK is set up only after the ad config call has returned.
        Await.until(() -> CmGameSdk.initialized);
        // Exactly one ad config request is made for this account.
        assertEquals(1, screen.calls("nee-web/miniGame/getGameInnerAdConfig"));
        assertTrue(CmGameSdk.appInfo.ttInfo.rewardVideoId.length() > 0);
        // the ad SDK started with the server's app id (its slot ids are that id plus a suffix)
        assertEquals(AdSdkManager.appId + "01", CmGameSdk.appInfo.ttInfo.rewardVideoId);
        assertNotNull(AdSdkManager.adManager);
    }

    @Test
    public void taskPageLoadsItsPageAndAsksItToUpdateOnEachShow() throws Exception {
        screen.select("tasklist");
        TaskListPage page = (TaskListPage) screen.page();
        BridgeWebView webView = page.webView;
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("taskList/index.html"));
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // Robolectric loads no page, so page finished is raised by hand; the task page then asks
        // for updatePageState.
        client.onPageFinished(webView, shadowOf(webView).getLastLoadedUrl());
        assertTrue(lastSent(webView).contains("{\"func\":\"updatePageState\"}"));
        // Leaving the tab and coming back sends updatePageState again.
        screen.select("game");
        screen.select("tasklist");
        assertTrue(lastSent(webView).contains("{\"func\":\"updatePageState\"}"));
        // ne:// URLs reach the bridge: a page's playAd is answered.
        pageSends(webView, "{\"func\":\"playAd\"}");
        assertTrue(lastSent(webView).contains("{\"func\":\"closeAd\",\"params\":{\"type\":\"1\"}}"));
    }

    @Test
    public void showDialogAddsGoldOrCreditAndTellsThePageWhenClosed() throws Exception {
        TurntablePage page = (TurntablePage) screen.page();
        BridgeWebView webView = page.webView;
        // Page finished is raised by hand, as Robolectric loads no page.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, shadowOf(webView).getLastLoadedUrl());

        // Type 1 is gold: 50 is added to the 100 the account started with, giving 150.
        pageSends(webView, "{\"func\":\"showDialog\",\"params\":{\"type\":\"1\",\"reward\":\"50\"}}");
        Await.until(() -> screen.activity.findViewById(R.id.desc) != null);
        assertEquals("恭喜您获得50金币", screen.text(R.id.desc));
        assertEquals(150, App.user.getGold());
        assertEquals("150", screen.text(R.id.balance_view));
        // Closing the dialog tells the page with hideDialog.
        screen.view(R.id.button).performClick();
        Await.until(() -> screen.activity.findViewById(R.id.desc) == null);
        assertTrue(lastSent(webView).contains("{\"func\":\"hideDialog\"}"));

        // Type 2 is credit in cents: 150 shows as 1.50元 and brings 200 to 350.
        pageSends(webView, "{\"func\":\"showDialog\",\"params\":{\"type\":\"2\",\"reward\":\"150\"}}");
        Await.until(() -> screen.activity.findViewById(R.id.desc) != null);
        assertEquals("恭喜您获得1.50元", screen.text(R.id.desc));
        assertEquals(350, App.user.getCredit());
        assertEquals("3.50元", screen.text(R.id.my_credit));
    }
}
