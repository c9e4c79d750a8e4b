package app.util;

import android.util.Log;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Logs a task the full pool turns away and runs it on the calling thread instead of throwing.
 */
public class RejectedTaskHandler implements RejectedExecutionHandler {

    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        Log.w("ThreadUtils", "task rejected, running on caller: " + r);
        // On a pool that is shut down, the task is only logged and then dropped.
        if (!executor.isShutdown()) {
            r.run();
        }
    }
}
