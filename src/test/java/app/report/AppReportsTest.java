package app.report;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Build;

import game.util.GameUtils;
import infoc.report.CacheReporter;
import stubs.server.ReportRoutes;
import testing.Await;
import testing.ReportSdk;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AppReportsTest {

    @Test
    public void eachReportArrivesAsAPacketOfItsTable() throws Exception {
        // Starts the report SDK, which keeps reports until they are sent.
        CacheReporter reporter = ReportSdk.start();

        // One report each for the webview load, game exit and game action tables.
        GameUtils.reportGameEvent(3, "2048", "https://games.example/2048", "timeout", "-2", false);
        new GameExitReport().reportExit((byte) 3, (byte) 1, "2048");
        ReportManager.ReportManagerHolder.instance.reportClick("2048", Arrays.asList("puzzle"), "hp_list", "hot", "list", 1, 2);
        Await.until(() -> ReportSdk.idle(reporter));
        // Nothing arrives at the routes until this pause sends the saved reports.
        Robolectric.buildActivity(Activity.class).setup().pause();   // a page pause sends what is saved
        Await.until(() -> ReportRoutes.of("gamemoneysdk_game_action").size() == 1 && ReportRoutes.of("gamemoneysdk_game_exit").size() == 1);

        // Numbers in the parsed packet come back as Long.
        Map<String, Object> load = ReportRoutes.of("gamemoneysdk_webview_load").get(0).event;
        assertEquals(3L, load.get("op"));
        assertEquals("timeout", load.get("error_detail"));
        assertEquals("2048", ReportRoutes.of("gamemoneysdk_game_exit").get(0).event.get("gamename"));
        // The action table carries its items as a JSON array string in data.
        JSONArray items = new JSONArray((String) ReportRoutes.of("gamemoneysdk_game_action").get(0).event.get("data"));
        assertEquals("click", items.getJSONObject(0).getString("action"));
        // Common fields go with every packet; api_level is the device's SDK level.
        assertEquals((long) Build.VERSION.SDK_INT, ReportRoutes.of("gamemoneysdk_game_exit").get(0).common.get("api_level"));
    }
}

