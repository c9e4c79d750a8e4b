package app.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.activity.H5GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import game.util.GameUtils;

/** Play time counted from touches on the game, reported, and the recent games list. */
@RunWith(RobolectricTestRunner.class)
public class PlayTimeTrackerTest {

    /**
     * Touches, lets the main looper's clock run the given time, then touches again; the time
     * between the two touches is what the tracker can count.
     */
    private static void touchFor(Runnable touch, long millis) {
        touch.run();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        touch.run();
    }

    /**
     * A down event at the current uptime, at (10, 10), with no meta state.
     */
    private static MotionEvent down() {
        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 10, 0);
    }

    /** As on a device: up for longer than the tracker's idle gap, so the first touch adds nothing. */
    private static void upAMinute() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
    }

    /**
     * The recent games list as stored in the SDK config; empty when no game has been recorded.
     */
    private static String recent() {
        return GameUtils.getConfigString("LASTPLAY_GAMELIST", "");
    }

    @Test
    public void playOnTheGameScreenIsReportedAndRecordedOnlyFrom5Seconds() throws Exception {
        SdkSetup.initSdk();
        upAMinute();
        AtomicInteger changes = new AtomicInteger();
        Application app = RuntimeEnvironment.getApplication();
        // Counts the broadcasts sent when the recent list changes; only the 6 s play should send
        // one.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                changes.incrementAndGet();
            }
        }, new IntentFilter("cmgamesdk_notifychange"));

        CmGameSdk.INSTANCE.startGame("snake");
        H5GameActivity shortPlay = Robolectric.buildActivity(H5GameActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ViewGroup web = shortPlay.findViewById(R.id.cmgame_sdk_web_view_container);
        // 3 s of play is under the 5 s threshold, so closing the game records nothing.
        touchFor(() -> web.getChildAt(0).dispatchTouchEvent(down()), 3000);
        shortPlay.findViewById(R.id.cmgame_sdk_close_btn).performClick();
        assertEquals("", recent());

        CmGameSdk.INSTANCE.startGame("tetris");
        H5GameActivity game = Robolectric.buildActivity(H5GameActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ViewGroup web2 = game.findViewById(R.id.cmgame_sdk_web_view_container);
        // 6 s of play passes the 5 s threshold.
        touchFor(() -> web2.getChildAt(0).dispatchTouchEvent(down()), 6000);
        // reported 30 s later without a close
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(recent().contains("\"tetris\""));
        assertEquals(1, changes.get());
    }

    @Test
    public void recentListKeepsTheLastThreeGamesOldestFirst() throws Exception {
        SdkSetup.initSdk();
        upAMinute();
        // Five plays with tetris twice: only three games are kept, so snake drops out, and
        // tetris's second play moves it to the newest place.
        for (String gameId : new String[]{"snake", "tetris", "jumpball", "fruitcut", "tetris"}) {
            PlayTimeTracker.startPlay("1.0", gameId);
            touchFor(() -> PlayTimeTracker.recordTouch(down()), 5000);
            // Reports at once instead of waiting 30 s.
            PlayTimeTracker.reportNow();
        }
        String list = recent();
        assertTrue(list, list.indexOf("jumpball") < list.indexOf("fruitcut") && list.indexOf("fruitcut") < list.indexOf("tetris"));
        assertEquals(-1, list.indexOf("snake"));
    }
}
