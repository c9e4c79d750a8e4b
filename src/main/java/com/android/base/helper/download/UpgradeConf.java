package com.android.base.helper.download;

import com.android.base.proguard.Keep;

/**
 * Upgrade check result: whether a newer version exists, its name, the prompt title and the apk url.
 */
public class UpgradeConf implements Keep {

    /**
     * Field names must match the JSON keys; Keep stops them being renamed.
     */
    public boolean update;

    public String version;

    public String title;

    public String url;
}
