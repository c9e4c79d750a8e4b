/*
 * Reads device, SIM operator, locale and app package details from Android APIs afresh on each
 * call. The object stores only the context and the public uid, appId and values fields, which are
 * assigned from outside. Most getters wrap their lookup in a try/catch and fall back to a fixed
 * value, "PARAM_ERROR" for strings and 0 for numbers, so a failed lookup returns a placeholder
 * instead of throwing.
 */
package report.model;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import infoc.analytics.sdk.core.DataSdkCore;

import java.util.TimeZone;

public class DeviceInfo {

    /**
     * The MCC, MNC, language and version-code getters check this for null first, but
     * getPackageName dereferences it directly.
     */
    public Context context;
    public ContentValues values;
    public String uid;
    public String appId;

    /**
     * Unix time in whole seconds: milliseconds divided by 1000, then truncated to int.
     */
    public int getTimestamp() {
        return (int) (System.currentTimeMillis() / 1000L);
    }

    public String getAppId() {
        return appId;
    }

    public DeviceInfo(Context context) {
        this.context = context;
    }

    public String getBrand() {
        String brand = "PARAM_ERROR";

        try {
            brand = Build.BRAND;
        } catch (Exception ignored) {
        }

        return brand;
    }

    public String getModel() {
        String model = "PARAM_ERROR";

        try {
            model = Build.MODEL;
        } catch (Exception ignored) {
        }

        return model;
    }

    /**
     * The API level is narrowed to short, and it is 0 only if reading it throws.
     */
    public short getSdkInt() {
        int sdkInt = 0;

        try {
            sdkInt = Build.VERSION.SDK_INT;
        } catch (Exception ignored) {
        }

        return ((short) sdkInt);
    }

    public String getOsVersion() {
        String androidOsVersion = "PARAM_ERROR";

        try {
            androidOsVersion = Build.VERSION.RELEASE;
        } catch (Exception ignored) {
        }

        return androidOsVersion;
    }


    public String getAndroidId() {
        String androidId = "PARAM_ERROR";

        try {
            // Any exception here, including one from a null context, leaves the "PARAM_ERROR"
            // fallback in place.
            androidId = Settings.System.getString(this.context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception ignored) {
        }

        return androidId;
    }


    public String getUid() {
        return uid;
    }

    /**
     * The MCC is the first three characters of the SIM operator string, so "31026" gives 310. A
     * shorter string keeps 0, and non-digits make parseShort throw, which is swallowed and also
     * keeps 0.
     */
    public short getMccCode() {
        short mcc = 0;
        if (this.context != null) {
            try {
                final TelephonyManager tm = ((TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE));
                String operator = tm.getSimOperator();
                if (operator != null) {
                    if (operator.length() >= 3) {
                        mcc = Short.parseShort(operator.substring(0, 3));
                    }
                }
            } catch (Exception ignored) {
            }
        }
        return mcc;
    }

    /**
     * MNC is the digits after the three of the MCC (two or three); returns 0 when fewer than five
     * characters.
     */
    public short getMncCode() {
        short mnc = 0;
        if (this.context != null) {
            try {
                final TelephonyManager tm = ((TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE));
                String operator = tm.getSimOperator();
                if (operator != null) {
                    if (operator.length() >= 5) {
                        // Everything after the third character is parsed, so "31026" gives 26 and
                        // "31002" gives 2, because the leading zero is lost.
                        mnc = Short.parseShort(operator.substring(3));
                    }
                }
            } catch (Exception ignored) {
            }
        }

        return mnc;
    }


    public String getTimeZoneId() {

        // Uses the JVM default zone rather than the context, so it needs no context.
        final TimeZone timeZone = TimeZone.getDefault();

        return timeZone.getID();
    }

    public String getLanguage() {
        String language = null;

        if (this.context != null) {
            // A null context gives null, while a configuration lookup that throws gives the empty
            // string.
            language = "";
            try {
                language = context.getResources().getConfiguration().locale.getLanguage();
            } catch (final Exception ignored) {
            }
        }

        return language;
    }

    public byte getPlatform() {
        return (byte) 1;
    }

    public String getPackageName() {
        return context.getPackageName();
    }

    /**
     * Returns 0 when there is no context or the package lookup fails; such a failure prints its
     * stack trace instead of going through Logger.
     */
    public int getVersionCode() {
        int versionCode = 0;

        if (this.context != null) {

            try {
                final PackageManager packageManager = this.context.getPackageManager();
                final PackageInfo packageInfo = packageManager.getPackageInfo(this.context.getPackageName(), 0);
                versionCode = packageInfo.versionCode;

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return versionCode;
    }

    public String getPlaceholder() {
        return "";
    }

    /**
     * This is the analytics library's version constant, not the host app's (see getVersionCode).
     */
    public String getSdkVersion() {
        return DataSdkCore.sdkVersion;
    }
}
