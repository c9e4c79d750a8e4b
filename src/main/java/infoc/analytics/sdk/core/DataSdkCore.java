package infoc.analytics.sdk.core;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import java.io.InputStream;

import infoc.analytics.sdk.core.util.Logger;
import infoc.report.ActivityLifecycleTracker;
import infoc.report.CacheReporter;
import infoc.report.DataParseHandler;
import infoc.util.SPUtils;
import report.model.DeviceInfo;
import report.model.EventRecord;
import report.model.NetworkType;

/**
 * Entry of the report SDK: its settings, and {@link #init} which wires the pipeline
 * (CacheReporter, DataParseHandler, receiver, page tracker, timer, job) once.
 */
public class DataSdkCore {

    /**
     * The alarm intent and the receiver's filter must both use this exact string.
     */
    public static final String ACTION_TIMER = "com.cm.base.infoc.kinfoc.ActivityTimer";

    /** Report server, e.g. https://host; must be set before the first upload. */
    public static String defaultServerUrl;
    public static String sdkVersion = "1.0.0";
    public static boolean reportEnabled = true;
    public static boolean analyticsEnabled = true;
    public static NetworkType networkPolicy = NetworkType.All;
    /** Days a saved event file is kept. */
    public static int expireTime = 7;
    /** Failed uploads of a saved file before it is dropped. */
    public static int maxRetryCount = 5;
    public static DeviceInfo deviceInfo;
    public static boolean started;

    public static void setDebugMode(boolean debug) {
        Logger.debugMode = debug;
    }

    /**
     * The kfmt format table, read by the first queued event.
     */
    public static void loadKey(InputStream in) {
        // The stream is stored here, not read. It must stay open until the first event is queued.
        CacheReporter.getInstance().inputStream = in;
    }

    /**
     * Runs once: later calls return at once, even with different arguments. synchronized, so two
     * threads cannot both pass the started check.
     */
    public static synchronized void init(Context context, String publicName, ContentValues baseParams,
                                           int messageType, DeviceInfo info) {
        if (started) {
            return;
        }
        started = true;
        // Prefers the application context, so the receiver and preferences do not hold on to an
        // activity.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        deviceInfo = info;
        SPUtils.preferences = app.getSharedPreferences(SPUtils.NAME, Context.MODE_PRIVATE);

        DataParseHandler parser = DataParseHandler.getInstance();
        parser.publicName = publicName;
        parser.messageType = messageType;
        // Null base params become an empty set.
        parser.commonValues = baseParams != null ? baseParams : new ContentValues();
        parser.initialized = true;

        CacheReporter reporter = CacheReporter.getInstance();
        reporter.reportName = publicName;
        // The reporter's handler runs on this thread, which is never quit here.
        HandlerThread thread = new HandlerThread("infoc-check");
        thread.start();
        reporter.handler = new Handler(thread.getLooper());
        reporter.context = app;
        reporter.started = true;

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(ACTION_TIMER);
        filter.addAction(Intent.ACTION_LOCALE_CHANGED);
        // Registered on the long-lived context and not unregistered here.
        app.registerReceiver(reporter.networkReceiver, filter);
        // Pages are tracked only when the context is an Application.
        if (app instanceof Application) {
            ((Application) app).registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
        }

        // The hourly timer broadcast that ClientReceiver turns into a cache check.
        AlarmManager alarm = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        if (alarm != null) {
            Intent timer = new Intent(ACTION_TIMER).setPackage(app.getPackageName());
            // Request code 0 with no flags, so a later getBroadcast with an equal intent returns
            // this same PendingIntent.
            PendingIntent pi = PendingIntent.getBroadcast(app, 0, timer, 0);
            // Inexact, and first fires one hour from now. ELAPSED_REALTIME does not wake a
            // sleeping device.
            alarm.setInexactRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_HOUR,
                    AlarmManager.INTERVAL_HOUR, pi);
        }
        // JobScheduler exists from API 21. Older devices rely on the alarm and the network
        // broadcasts.
        if (Build.VERSION.SDK_INT >= 21) {
            reporter.scheduleJob();
        }
    }

    /**
     * Queues one app event of the given EventRecord type (1 batch, 4 at once, 5 encrypted) for the
     * named kfmt table.
     */
    public static void send(int type, String tableName, ContentValues values) {
        EventRecord record = new EventRecord();
        record.type = type;
        record.tableName = tableName;
        record.values = values;
        // The values object is queued as given, not copied, so it should not be changed after
        // sending.
        CacheReporter.getInstance().queue.add(record);
    }
}
