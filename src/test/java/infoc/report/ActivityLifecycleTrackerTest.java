package infoc.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;

import stubs.server.ReportRoutes;
import testing.Await;
import testing.ReportSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ActivityLifecycleTrackerTest {

    @Test
    public void aPausedPageIsReportedAndAPauseOver30sStartsANewSession() throws Exception {
        CacheReporter reporter = ReportSdk.start();
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        String session = reporter.sessionId;

        // A pause reports how long the page was shown, with its class name and the current session
        // id.
        page.pause();
        Await.until(() -> ReportRoutes.of("infoc_activity_time").size() == 1);
        ReportRoutes.Packet time = ReportRoutes.of("infoc_activity_time").get(0);
        assertEquals("android.app.Activity", time.event.get("activity_name"));
        assertEquals(session, time.common.get("_sessionid"));

        // Resuming straight away keeps the session.
        page.resume();
        assertEquals(session, reporter.sessionId);
        page.pause();
        // Moving the pause 31 s into the past makes it longer than the 30 s limit, so the next
        // resume must start a new session.
        reporter.pauseTime -= 31_000;
        page.resume();
        assertNotEquals(session, reporter.sessionId);
    }
}
