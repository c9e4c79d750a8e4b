package infoc.report;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.report.TokenErrorReport;
import com.garlarix.application.App;
import infoc.analytics.sdk.core.DataSdkCore;
import infoc.analytics.sdk.core.crypto.CryptoManager;
import stubs.server.ReportRoutes;
import testing.Await;
import testing.ReportSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;

@RunWith(RobolectricTestRunner.class)
public class ReportPipelineTest {

    @Test
    public void eventsSavedOfflineAreSentUrgentEncryptedAndBatchedWhenAPagePauses() throws Exception {
        CacheReporter reporter = ReportSdk.start();
        CryptoManager.CryptoManagerHolder.instance.setKey(ReportRoutes.keyId, ReportRoutes.key);
        ConnectivityManager cm = (ConnectivityManager) App.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager network = shadowOf(cm);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network the events are saved to disk instead of being sent.
        network.setActiveNetworkInfo(null);

        // These three events land one in each of the batch, urgent and encrypt folders.
        new TokenErrorReport().reportError(3, 1, "请求失败");
        ContentValues exit = new ContentValues();
        exit.put("gamename", "2048");
        DataSdkCore.send(4, "gamemoneysdk_game_exit", exit);
        ContentValues ad = new ContentValues();
        ad.put("ad_id", "ad-7");
        DataSdkCore.send(5, "gamemoneysdk_ad_action", ad);
        Await.until(() -> ReportSdk.idle(reporter));
        assertEquals(1, ReportSdk.files("batch").length);
        assertEquals(1, ReportSdk.files("urgent").length);
        assertEquals(1, ReportSdk.files("encrypt").length);

        network.setActiveNetworkInfo(online);
        // With the network back, a page pause sends every saved file together with the active
        // record.
        Robolectric.buildActivity(Activity.class).setup().pause();
        Await.until(() -> ReportRoutes.of("gamemoneysdk_token_error").size() == 1 && ReportRoutes.of("gamemoneysdk_game_exit").size() == 1
                && ReportRoutes.of("gamemoneysdk_ad_action").size() == 1 && ReportRoutes.of("infoc_service_active").size() == 1);

        // Each event arrives over its own channel: the ad action by tcp, the others in bulk and
        // the active record by c.
        assertEquals("tcp", ReportRoutes.of("gamemoneysdk_ad_action").get(0).via);
        assertEquals("ad-7", ReportRoutes.of("gamemoneysdk_ad_action").get(0).event.get("ad_id"));
        assertEquals("bulk", ReportRoutes.of("gamemoneysdk_game_exit").get(0).via);
        assertEquals("bulk", ReportRoutes.of("gamemoneysdk_token_error").get(0).via);
        assertEquals("c", ReportRoutes.of("infoc_service_active").get(0).via);
        // Urgent and encrypted files are deleted once they have been sent.
        Await.until(() -> ReportSdk.files("urgent").length + ReportSdk.files("encrypt").length == 0);
    }
}
