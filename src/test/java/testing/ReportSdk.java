package testing;

import app.game.category.GameConfig;
import app.gamesdk.CmGameSdk;
import app.reward.GlideImageLoader;
import com.garlarix.application.App;
import infoc.analytics.sdk.core.DataSdkCore;
import infoc.report.CacheReporter;
import infoc.report.DataParseHandler;
import report.upload.Uploader;
import stubs.server.LocalServer;
import stubs.server.ReportRoutes;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

/** The report SDK started afresh as the app starts it (CmGameSdk.init), against the server stand-in. */
public final class ReportSdk {

    public static CacheReporter start() throws IOException {
        LocalServer.start();
        CacheReporter last = CacheReporter.instance;
        // Waits until the previous reporter's queue is empty, so its events are not written into
        // this test's folders.
        if (last != null && last.queue.worker != null) {
            Await.until(() -> idle(last));
        }
        if (Uploader.instance != null && Uploader.instance.executor != null) {   // an earlier run's uploads end first
            Uploader.instance.executor.shutdown();
            try {
                Uploader.instance.executor.awaitTermination(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
        }
        ReportRoutes.packets.clear();
        // Clears every singleton, so init builds new ones; otherwise getInstance would hand back
        // the old reporter.
        DataSdkCore.started = false;
        CacheReporter.instance = null;
        DataParseHandler.instance = null;
        Uploader.instance = null;
        GameConfig config = new GameConfig();
        config.setAppid("YOUR_APP_ID");
        config.setApphost("https://minigame-sdk.example");
        CmGameSdk.INSTANCE.init(App.instance, config, new GlideImageLoader(), false);
        return CacheReporter.getInstance();
    }

    /** Every queued event has been handled: the queue's worker waits for the next. */
    public static boolean idle(CacheReporter reporter) {
        Thread worker = reporter.queue.worker;
        // An empty queue alone is not enough, because the last item may still be in progress;
        // WAITING means the worker is blocked on the next item.
        return reporter.queue.items.isEmpty() && worker != null && worker.getState() == Thread.State.WAITING;
    }

    /** The saved event files of one folder (urgent, batch, encrypt). */
    public static File[] files(String folder) {
        File[] files = new File(App.instance.getFilesDir(), "infoc_sdk/" + folder).listFiles();
        // listFiles gives null when the folder does not exist yet, which counts as no files.
        return files == null ? new File[0] : files;
    }
}
