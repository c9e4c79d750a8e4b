/*
 * Builds one shared map of device and app parameters: device id, manufacturer, OS version,
 * channel, package name and placeholder values for the rest. The map is static, and each default
 * is written only when its key is absent, so the first value stored for a key persists across
 * calls.
 */
package app.network;

import android.os.Build;
import android.support.v4.util.ArrayMap;

import app.device.AppConfig;
import com.garlarix.application.App;
import com.garlarix.application.User;
import game.util.GameUtils;

import java.util.Map;

public class CommonParams {

    public static Map<String, Object> commonParams = new ArrayMap<>();

    public static Map<String, Object> getCommonParams() {
        if (!commonParams.containsKey("deviceId")) {
            commonParams.put("deviceId", AppConfig.deviceId);
        }
        if (!commonParams.containsKey("brand")) {
            commonParams.put("brand", Build.MANUFACTURER);
        }
        if (!commonParams.containsKey("gps")) {
            commonParams.put("gps", "default");
        }
        if (!commonParams.containsKey("bs")) {
            commonParams.put("bs", "default");
        }
        if (!commonParams.containsKey("appVersion")) {
            commonParams.put("appVersion", "1.0.0.0");
        }
        if (!commonParams.containsKey("os")) {
            commonParams.put("os", "android");
        }
        if (!commonParams.containsKey("channel")) {
            commonParams.put("channel", AppConfig.channel);
        }
        if (!commonParams.containsKey("romVersion")) {
            commonParams.put("romVersion", "default");
        }
        if (!commonParams.containsKey("osVersion")) {
            commonParams.put("osVersion", Build.VERSION.RELEASE);
        }
        if (!commonParams.containsKey("pkg")) {
            commonParams.put("pkg", "com.example.gamebox");
        }
        // The access key is the one entry that is rewritten on every call, and only when the
        // current user has a non-empty key; otherwise any earlier value stays.
        User user = App.user;
        if (user != null) {
            String accessToken = user.getAccessKey();
            if (GameUtils.isNotEmptyString(accessToken)) {
                commonParams.put("accessKey", accessToken);
            }
        }
        // The same live map is returned each time, so a caller's changes are seen by every later
        // caller.
        return commonParams;
    }


}
