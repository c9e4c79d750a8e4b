/*
 * Creates the shared three-thread SafeScheduledExecutor once, during class initialization, and its
 * core threads never time out.
 */
package app.gamesdk2;

import java.util.concurrent.ScheduledThreadPoolExecutor;

public class ThreadPoolHolder {
    public static final ScheduledThreadPoolExecutor executor;

    static {
        ScheduledThreadPoolExecutor pool = new SafeScheduledExecutor(3);
        pool.allowCoreThreadTimeOut(false);

        executor = pool;
    }
}
