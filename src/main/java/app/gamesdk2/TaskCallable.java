/*
 * Callable that runs a TimedTaskThread's task on the pool and returns "success". A null task is
 * skipped and still counts as success, and any exception from run() ends up in the surrounding
 * Future.
 */
package app.gamesdk2;

import java.util.concurrent.Callable;

public class TaskCallable implements Callable<String> {
    public final TimedTaskThread timedThread;

    public TaskCallable(TimedTaskThread timedThread) {
        this.timedThread = timedThread;
    }

    @Override
    public String call() {
        Runnable task = timedThread.task;
        if (task != null) {
            task.run();
        }
        return "success";
    }
}
