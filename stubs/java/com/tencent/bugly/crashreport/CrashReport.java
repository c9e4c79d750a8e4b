// Stand-in for the Bugly crash reporter: keeps its settings and the caught exceptions in memory.
package com.tencent.bugly.crashreport;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class CrashReport {

    public static String appId;
    public static boolean debug;
    public static final List<Throwable> caught = new ArrayList<>();

    public static void initCrashReport(Context context, String appId, boolean debug) {
        CrashReport.appId = appId;
        CrashReport.debug = debug;
    }

    public static void postCatchedException(Throwable throwable) {
        synchronized (caught) {
            caught.add(throwable);
        }
    }
}
