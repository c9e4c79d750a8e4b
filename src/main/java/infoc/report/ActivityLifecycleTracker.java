/*
 * Tracks when activities come to the foreground and leave it, using CacheReporter's shared
 * singleton. A resume records the time and starts a new session when the app was away for more
 * than 30 seconds. A pause records the time and, when reporting is enabled, queues an event with
 * both timestamps and the activity name; it then triggers a cache report check. The other
 * lifecycle callbacks do nothing.
 */
package infoc.report;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.os.Bundle;

import infoc.analytics.sdk.core.DataSdkCore;
import infoc.analytics.sdk.core.util.Logger;
import report.model.EventRecord;
import game.util.GameUtils;

public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    public ActivityLifecycleTracker() {
    }


    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {


    }

    @Override
    public final void onActivityStarted(Activity activity) {


    }

    @Override
    public final void onActivityResumed(final Activity activity) {

        Logger.debug(" onActivityResumed name:" + activity.getLocalClassName());

        final CacheReporter cacheReporter = CacheReporter.getInstance();
        final String localClassName = activity.getLocalClassName();
        Logger.debug("======== onResume name:" + localClassName);
        cacheReporter.resumeTime = System.currentTimeMillis();
        long resumeTime = cacheReporter.resumeTime;
        long pauseTime = cacheReporter.pauseTime;
        // Example: paused at 100000 ms and resumed at 145000 ms gives 45000, which is over 30000,
        // so a new session id is set; a 10000 ms gap keeps the current session.
        if (resumeTime - pauseTime > 30000) {
            cacheReporter.sessionId = GameUtils.generateSessionId();
            Logger.debug("setSessionid:" + cacheReporter.sessionId);
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {

        Logger.debug(" onActivityPaused name:" + activity.getLocalClassName());

        final CacheReporter cacheReporter = CacheReporter.getInstance();
        final String localClassName = activity.getLocalClassName();
        Logger.debug("======== onPause name:" + localClassName);
        // Set before the record is built so pause_time holds this pause, while resume_time holds
        // the latest resume.
        cacheReporter.pauseTime = System.currentTimeMillis();
        if (DataSdkCore.reportEnabled) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("resume_time", Long.valueOf(cacheReporter.resumeTime));
            contentValues.put("pause_time", Long.valueOf(cacheReporter.pauseTime));
            contentValues.put("activity_name", localClassName);
            EventRecord record = new EventRecord();
            record.type = 7;
            record.values = contentValues;
            record.tableName = "86";
            CacheReporter.getInstance().queue.add(record);
        }
        Logger.debug("onPause 事件尝试检查缓存数据:" + localClassName);
        // Runs whether or not reporting is enabled; reportCache applies its own checks, and the
        // no-op callback discards the completion.
        cacheReporter.reportCache(new NoOpReportCallback(cacheReporter));


    }

    @Override
    public final void onActivityStopped(Activity activity) {

    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {


    }

    @Override
    public final void onActivityDestroyed(Activity activity) {


    }
}
