/*
 * Builds a query string by appending key=value pairs to a URL string in place.
 */
package app.util;

import android.net.Uri;
import android.os.Build;

import app.device.AppConfig;

public class UrlBuilder {

    public String url;

    public static UrlBuilder instance;


    /** 追加通用参数 */
    public UrlBuilder addCommonParams(String accessKey) {
        // Adds eight pairs in a fixed order, skipping any whose value is null.
        addParam("deviceId", AppConfig.deviceId);
        addParam("brand", Build.MANUFACTURER);
        addParam("appVersion", AppConfig.versionName);
        addParam("os", "android");
        addParam("channel", AppConfig.channel);
        addParam("rom", "default");
        addParam("osVersion", Build.VERSION.RELEASE);
        addParam("accessKey", accessKey);
        return this;
    }


    public UrlBuilder(String url) {
        this.url = url;
    }


    /**
     * Values are URL-encoded; keys are appended as they are.
     */
    public UrlBuilder addParam(String key, String value) {
        if (value == null) {
            return this;
        }
        value = Uri.encode(value);
        // Appends only when this exact encoded pair is absent. For example, "/api" plus os=android
        // gives "/api?os=android", and a later rom=default adds "&rom=default".
        if (!url.contains(key + "=" + value)) {
            url += (url.contains("?") ? "&" : "?") + key + "=" + value;
        }
        return this;
    }


}
