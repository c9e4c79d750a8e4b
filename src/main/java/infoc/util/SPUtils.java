package infoc.util;

import android.content.SharedPreferences;

/**
 * The report SDK's own preferences (e.g. sactive_report_time); set by DataSdkCore.init.
 */
public class SPUtils {
    public static final String NAME = "infoc_sdk";

    /**
     * Null until DataSdkCore.init runs.
     */
    public static SharedPreferences preferences;
}
