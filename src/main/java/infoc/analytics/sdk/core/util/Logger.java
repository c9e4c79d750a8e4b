package infoc.analytics.sdk.core.util;

import android.util.Log;

/**
 * Log output of the report SDK; debug and info lines are written only in debug mode.
 */
public class Logger {
    public static final String TAG = "infoc";

    public static boolean debugMode;

    public static void log(String msg) {
        if (debugMode) {
            Log.i(TAG, msg);
        }
    }

    public static void log(Throwable t) {
        if (debugMode) {
            Log.i(TAG, String.valueOf(t), t);
        }
    }

    public static void debug(String msg) {
        if (debugMode) {
            Log.d(TAG, msg);
        }
    }

    /**
     * Warnings, errors and exceptions are written in every mode, not only in debug mode.
     */
    public static void warn(String msg) {
        Log.w(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void exception(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }

    /**
     * Writes the same line as exception.
     */
    public static void logException(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }
}
