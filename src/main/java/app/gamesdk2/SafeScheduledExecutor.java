/*
 * Thread pool that, after each task, waits on tasks wrapped as a Future so that their failures get
 * logged. Otherwise those failures stay stored inside the Future.
 */
package app.gamesdk2;

import android.util.Log;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class SafeScheduledExecutor extends ScheduledThreadPoolExecutor {
    public SafeScheduledExecutor(int size) {
        super(size);
    }

    @Override
    public void afterExecute(Runnable r, Throwable t) {
        // A FutureTask stores its exception instead of throwing it, so t is null here and get()
        // rethrows the failure as an ExecutionException.
        if (t == null && r instanceof Future<?>) {
            try {
                ((Future<?>) r).get();
            } catch (ExecutionException e) {
                // The task's own failure is logged with its cause.
                Log.e("gamesdk_ThreadPool", "task failed", e.getCause());
            } catch (Exception e) {
                // Other exceptions from get(), such as cancellation or interruption, are ignored.
                e.getCause();
            }
        }
    }
}
