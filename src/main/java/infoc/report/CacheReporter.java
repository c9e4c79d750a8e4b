/*
 * Holds process-wide reporting state and decides when events are stored in local "urgent" or
 * "batch" files and when those files are uploaded as tasks on the Uploader executor. reportCache,
 * reportUrgent and reportBatch each return early without uploading when reportState is CLOSED.
 * reportCache is called from the lifecycle tracker and CacheCheckTask; it also queues a periodic
 * active record and throttles urgent-file uploads. context must be set before these methods are
 * used: reportCache ends early without it, and scheduleJob dereferences it directly.
 */
package infoc.report;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.cm.base.infoc.base.MyJobService;

import infoc.analytics.sdk.core.DataSdkCore;
import infoc.analytics.sdk.core.callback.Callback;
import infoc.analytics.sdk.core.util.FormatCache;
import infoc.analytics.sdk.core.util.Logger;
import infoc.util.SPUtils;
import report.model.EventRecord;
import report.model.ReportItem;
import report.model.ReportPolicy;
import report.upload.BulkUploadTask;
import report.upload.Uploader;
import report.upload.UrlPostTask;
import game.util.GameUtils;

import java.io.File;
import java.io.InputStream;

public class CacheReporter {
    /**
     * Shared instance, created lazily by getInstance; volatile so the double-checked lock only
     * publishes a fully built object.
     */
    public static volatile CacheReporter instance;
    /**
     * Counts batch saves since the last batch upload; reportBatch uploads when it reaches 50.
     */
    public int batchCount;
    /**
     * Set by CacheCheckTask before it runs a check; while true, that task skips its run.
     */
    public boolean checking;
    public Runnable checkTask;
    public volatile Context context;
    public boolean enabled;
    public boolean formatLoaded;
    public Handler handler;
    public InputStream inputStream;
    /**
     * Millisecond times of the last batch upload, six-hour active check and urgent upload; they
     * start at 0, so the time condition of each passes on its first check.
     */
    public long lastBatchTime;
    public long lastCheckTime;
    public long lastUrgentTime;
    public BroadcastReceiver networkReceiver;
    public FormatCache<String, ReportItem> formatTable;
    public long pauseTime;
    /**
     * SAVE_ONLY stores events without uploading them; CLOSED stops reporting.
     */
    public ReportPolicy reportState;
    public String reportKey;
    public String reportName;
    public final ReportQueue<EventRecord> queue;
    public long resumeTime;
    public String sessionId;
    public boolean started;

    public CacheReporter() {
        this.enabled = true;
        this.started = false;
        this.checking = false;
        this.sessionId = GameUtils.generateSessionId();
        this.formatLoaded = false;
        this.reportState = ReportPolicy.OPEN;
        this.networkReceiver = new ClientReceiver(this);
        this.checkTask = new CacheCheckTask(this);
        // Resume and pause start equal, so a resume soon after construction keeps the session id
        // made here.
        this.resumeTime = System.currentTimeMillis();
        this.pauseTime = System.currentTimeMillis();
        final ReportQueue.Builder<EventRecord> reportQueueBuilder = new ReportQueue.Builder<>();
        reportQueueBuilder.consumer = new EventReporter(this);
        this.queue = new ReportQueue<>(reportQueueBuilder, (byte) 0);
    }

    public static CacheReporter getInstance() {
        if (instance == null) {
            synchronized (CacheReporter.class) {
                if (instance == null) {
                    instance = new CacheReporter();
                }
            }
        }
        return instance;
    }

    /**
     * Each path either calls callback.onComplete() itself once or hands the callback to the urgent
     * upload task.
     */
    public final void reportCache(Callback callback) {
        if (this.context == null) {
            Logger.error("reportCacheData error , context is null ");
            callback.onComplete();
            return;
        }
        if (this.enabled && this.reportState != ReportPolicy.CLOSED) {
            long currentTimeMillis = System.currentTimeMillis();
            // The active check runs at most once per 21600000 ms (six hours); a last check at 0
            // and a current time of 21600001 passes.
            if (currentTimeMillis - this.lastCheckTime > 21600000) {
                long lastActiveTime = 0L;
                if (!TextUtils.isEmpty("sactive_report_time")) {
                    SharedPreferences preferences = SPUtils.preferences;
                    if (preferences == null) {
                        Logger.error("操作异常：SPUtils.getLongValue  mShardPreferences == null");
                        lastActiveTime = -1L;
                    } else {
                        lastActiveTime = preferences.getLong("sactive_report_time", 0L);
                    }
                }
                // Without preferences the method completes early and leaves lastCheckTime
                // unchanged, so the next call retries.
                if (lastActiveTime == -1) {
                    callback.onComplete();
                    return;
                }
                // The stored time keeps the six-hour limit across restarts; a value never stored
                // reads as 0, so the first check queues a record.
                if (currentTimeMillis - lastActiveTime > 21600000) {
                    if (!TextUtils.isEmpty("sactive_report_time")) {
                        SharedPreferences preferences = SPUtils.preferences;
                        if (preferences == null) {
                            Logger.error("操作异常：SPUtils  mShardPreferences == null");
                        } else {
                            preferences.edit().putLong("sactive_report_time", currentTimeMillis).commit();
                        }
                    }
                    EventRecord record = new EventRecord();
                    record.type = 3;
                    this.queue.add(record);
                    Logger.debug("产生服务活跃数据");
                }
                // Moved forward whether or not a record was queued.
                this.lastCheckTime = currentTimeMillis;
            }
            if (this.reportState == ReportPolicy.OPEN) {
                // The urgent upload runs at most once per 600000 ms (ten minutes) and only when
                // online; lastUrgentTime is set before the task runs, so the next attempt waits
                // ten minutes whatever the outcome.
                if (currentTimeMillis - this.lastUrgentTime > 600000 && GameUtils.isNetworkConnected(this.context)) {
                    Logger.debug("符合缓存上报条件");
                    this.lastUrgentTime = currentTimeMillis;
                    final Uploader uploader = Uploader.getInstance();
                    File file = GameUtils.getInfocFile(this.context, "urgent");
                    EncryptedFileUpload uploadCallback = new EncryptedFileUpload(this, uploader, callback);
                    // The callback is passed on along the urgent, encrypt, batch chain, so onComplete is not called
                    // on this path.
                    uploader.executor.execute(new BulkUploadTask(uploader, file, uploadCallback));
                    return;
                }
            }
            Logger.debug("不符合缓存上报条件，网络状态不用或者距离上次检查不到10分钟");
            callback.onComplete();
            return;
        }
        Logger.debug("不符合缓存上报条件，不是服务进程，或者上报开关被关闭");
        callback.onComplete();
    }

    /**
     * callback may be null, as reportBatch passes it, and is handed on to the upload task
     * unchanged.
     */
    public final void uploadBatch(Callback callback) {
        Context context = this.context;
        boolean allowed;
        switch (DataSdkCore.networkPolicy) {
            case ONLY_WIFI: {
                // wifi only: check that the wifi network is available
                boolean wifiAvailable = false;
                if (context != null) {
                    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo networkInfo = null;
                    if (connectivityManager != null) {
                        // Only the wifi network is checked, not the active one.
                        networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    }
                    if (networkInfo != null) {
                        wifiAvailable = networkInfo.isAvailable();
                    }
                }
                allowed = wifiAvailable;
                break;
            }
            case All:
                allowed = GameUtils.isNetworkConnected(context);
                break;
            default:
                allowed = false;
                break;
        }
        if (allowed) {
            Uploader uploader = Uploader.getInstance();
            uploader.executor.execute(new BulkUploadTask(uploader, GameUtils.getInfocFile(this.context, "batch"), callback));
            return;
        } else if (callback != null) {
            callback.onComplete();
        }
    }

    public final void reportUrgent(final String eventName, final byte[] data) {
        if (this.reportState == ReportPolicy.CLOSED) {
            Logger.debug("上报被关闭");
        } else if (!GameUtils.isNetworkConnected(this.context) || this.reportState == ReportPolicy.SAVE_ONLY) {
            GameUtils.saveInfocData(this.context, "urgent", eventName, data);
        } else if (data == null) {
            Logger.error(eventName + " 埋点序列化为空，请检查传入数据和kfmt.dat中埋点对应字段是否一致");
        } else {
            final Uploader uploader = Uploader.getInstance();
            uploader.executor.execute(new UrlPostTask(uploader, data, new UrgentUploadCallback(this, eventName)));
        }
    }

    public final void reportBatch(String eventName, byte[] data) {
        if (this.reportState == ReportPolicy.CLOSED) {
            Logger.debug("上报被关闭");
            return;
        }
        // Saved before any upload check, so each event not dropped by CLOSED reaches the batch
        // file.
        GameUtils.saveInfocData(this.context, "batch", eventName, data);
        if (this.reportState == ReportPolicy.OPEN && this.enabled) {
            long currentTimeMillis = System.currentTimeMillis();
            // lastBatchTime starts at 0, so the first call uploads at once and leaves batchCount
            // at 1; later, a call that finds the count at 50 uploads again.
            if (this.batchCount >= 50 || currentTimeMillis - this.lastBatchTime > 600000) {
                uploadBatch(null);
                // Reset before the increment below, so the count includes this event.
                this.batchCount = 0;
                this.lastBatchTime = currentTimeMillis;
            }
            this.batchCount++;
        }
    }

    public final void scheduleJob() {
        JobScheduler jobScheduler = (JobScheduler) this.context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (jobScheduler != null) {
            // Drops any pending job 345 before it is rebuilt.
            jobScheduler.cancel(345);
        }
        JobInfo.Builder builder = new JobInfo.Builder(345, new ComponentName(this.context, MyJobService.class));
        // The job also waits for charging and device idle.
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
        builder.setRequiresCharging(true);
        builder.setRequiresDeviceIdle(true);
        // 3000000 ms is 50 minutes. From API 24 the job runs once, with both latency and override
        // deadline at 50 minutes, and the deadline lets it run even if its constraints are unmet;
        // older versions run it periodically.
        if (Build.VERSION.SDK_INT >= 24) {
            builder.setMinimumLatency(3000000);
            builder.setOverrideDeadline(3000000);
        } else {
            builder.setPeriodic(3000000);
        }
        // Without a JobScheduler, nothing is scheduled.
        if (jobScheduler != null) {
            jobScheduler.schedule(builder.build());
            Logger.debug("=============执行JobScheduler==========jobId:345");
        }
    }
}
