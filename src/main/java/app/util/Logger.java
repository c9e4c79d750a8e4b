/*
 * Checks each log call against the shared level, which defaults to WARN, then joins the arguments
 * with spaces and writes them to the Android log.
 */
package app.util;

import android.util.Log;

import game.util.GameUtils;
import app.device.AppConfig;

/**
 * 不使用 log4j.jar 的简单 Logging 组件.
 */
public class Logger {

    public static int level = Log.WARN;

    public static String tag = AppConfig.logTag;


    /**
     * Writes only when level is lowered to VERBOSE, and uses a fixed tag rather than the shared
     * one.
     */
    public static void debug(Object ... args) {
        if (level <= Log.VERBOSE) {
            Log.d("app_log", GameUtils.joinWithSpace(args));
        }
    }

    public static void debugWithTag(String myTag, Object ... args) {
        if (level <= Log.VERBOSE) {
            Log.d(myTag, GameUtils.joinWithSpace(args));
        }
    }

    public static void error(Object ... args) {
        if (level <= Log.ERROR) {
            Log.e(tag, GameUtils.joinWithSpace(args));
        }
    }

    /**
     * For example, with level WARN, log(Log.INFO, ...) is dropped because 5 <= 4 fails.
     */
    public static void log(int priority, Object ... args) {
        if (level <= priority) {
            Log.println(priority, tag, GameUtils.joinWithSpace(args));
        }
    }


}
