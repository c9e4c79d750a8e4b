/*
 * Sets up, once at class load, a background Handler on its own looper thread and a shared thread
 * pool sized from the core count.
 */
package app.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import game.util.GameUtils;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadUtils {

    public static Handler handler;

    public static ThreadPoolExecutor executor;


    public static AtomicInteger threadCounter = new AtomicInteger(0);


    static {
        final HandlerThread thread = new HandlerThread("SensorHit-Handler-Thread");
        thread.start();
        handler = new Handler(thread.getLooper());
    }


    static {
        final int cpu = CpuUtils.getCoreCount();
        // For example, 6 cores give 12 core threads, and a -1 failure result falls back to 8.
        // Extra threads up to 48 start only once the 256-slot queue is full, idle extras exit
        // after 10 seconds, and further tasks go to RejectedTaskHandler.
        final int core = Math.max(cpu * 2, 8);
        final int max = 48;
        final int pool = 256;
        final int timeout = 10;
        if (Logger.level <= Log.DEBUG) {
            Log.i("ThreadUtils", GameUtils.joinWithSpace(
                    "numberOfCpuCores=" + cpu + ", corePoolSize=" + core));
        }
        executor = new ThreadPoolExecutor(
                core, max, timeout, TimeUnit.SECONDS,
                new ArrayBlockingQueue<Runnable>(pool),
                new RejectedTaskHandler()
        );
    }


}
