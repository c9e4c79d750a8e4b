/*
 * Thread that submits its NamedRunnable to the shared pool through TaskCallable, then waits up to
 * timeoutMs for it and logs success, failure or timeout under the task's name.
 */
package app.gamesdk2;

import android.util.Log;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class TimedTaskThread extends Thread {
    public final long timeoutMs;
    public final NamedRunnable task;

    public TimedTaskThread(NamedRunnable task, long timeoutMs) {
        this.task = task;
        this.timeoutMs = timeoutMs;
    }

    @Override
    public void run() {
        FutureTask<String> result = new FutureTask<>(new TaskCallable(this));
        ThreadPoolHolder.executor.execute(result);
        try {
            // Blocks this thread only. On timeout the pooled task is not cancelled and keeps
            // running.
            result.get(timeoutMs, TimeUnit.MILLISECONDS);
            Log.d("gamesdk_ThreadPool", this.task.getName() + " run success");
        } catch (InterruptedException e) {
        } catch (ExecutionException e) {
            // The pool's afterExecute also logs this same failure.
            Log.e("gamesdk_ThreadPool", this.task.getName() + " failed", e.getCause());
        } catch (TimeoutException e) {
            Log.e("gamesdk_ThreadPool", this.task.getName() + " timeout");
        }
    }
}
