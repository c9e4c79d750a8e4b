/*
 * Measures active play time from touch events and schedules a delayed play-time report for the
 * current game. startPlay sets the game and zeroes the counters. Each press or move adds the time
 * since the previous touch, unless that gap reaches a minute. Once five seconds build up, any
 * pending report is replaced by a new one, posted 30 seconds later on the main thread. ReportTask
 * shares these static fields and clears them after reporting the current game.
 */
package app.gamesdk;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;

import java.util.concurrent.TimeUnit;

public final class PlayTimeTracker {
    public static final long MAX_GAP_MS = TimeUnit.MINUTES.toMillis(1);

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static String gameName = "";
    public static String gameVersion = "";

    public static Runnable pendingReport;
    public static final PlayTimeTracker INSTANCE = new PlayTimeTracker();

    public static long lastTickMillis = 0;
    public static long accumulatedMillis = 0;
    public static int reportedSeconds = 0;

    static final class PlayRecord {
        public String gameVersion;
        public String gameName;
        public int playSeconds;

        public PlayRecord(String gameVersion, String gameName, int playSeconds) {
            this.gameVersion = gameVersion;
            this.gameName = gameName;
            this.playSeconds = playSeconds;
        }
    }

    public final void scheduleReport() {
        if (TextUtils.isEmpty(gameName)) {
            Log.e("gamesdk_playstat", "missed info " + gameName);
            return;

        }

        final long nowMillis = SystemClock.uptimeMillis();
        // Touches at uptime 100000, 102000 and 104000 ms add 2000 ms each; the first touch after
        // startPlay measures from 0, so it is skipped once uptime reaches a minute.
        long gapMillis = nowMillis - lastTickMillis;
        // a gap of a minute or more counts as idle time
        if (gapMillis < MAX_GAP_MS) {
            accumulatedMillis += gapMillis;
        }

        lastTickMillis = nowMillis;
        // With under five seconds nothing is scheduled, so every scheduled record holds at least 5
        // seconds.
        if (accumulatedMillis < 5000) {
            return;
        }

        // replace the pending report with an updated one
        mainHandler.removeCallbacks(pendingReport);
        PlayRecord content = new PlayRecord(gameVersion, gameName, (int) (accumulatedMillis / 1000));
        pendingReport = new ReportTask(content);
        // The 30 s delay lets later touches swap in a larger total before anything is sent.
        mainHandler.postDelayed(pendingReport, 30000);
    }

    public static synchronized void startPlay(String version, String name) {
        Log.i("gamesdk_playstat", "start play " + name);
        gameVersion = version;
        gameName = name;
        accumulatedMillis = 0;
        lastTickMillis = 0;
        reportedSeconds = 0;
    }

    public static void recordTouch(MotionEvent ev) {
        // Takes the class lock, the same one the static synchronized methods hold, so touches and
        // resets don't interleave.
        synchronized (PlayTimeTracker.class){
            int action = ev.getAction();
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
                INSTANCE.scheduleReport();
            }
        }
    }

    /**
     * Removes the report from the handler and runs it on the calling thread at once, so it is sent
     * only once.
     */
    public static synchronized void reportNow() {
        if (pendingReport != null) {
            Log.i("gamesdk_playstat", "report now");
            mainHandler.removeCallbacks(pendingReport);
            pendingReport.run();
        }
    }
}
