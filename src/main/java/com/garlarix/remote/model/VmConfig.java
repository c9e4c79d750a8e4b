/*
 * Config model that is saved and restored through Pref under its class name. loadCached returns
 * the stored copy, or a fresh default when none exists. remember saves this instance, and
 * findPidByAdId maps an ad ID to its pid by scanning adConfig.
 */
package com.garlarix.remote.model;

import game.util.GameUtils;

import com.android.base.helper.Pref;
import com.garlarix.model.BaseVm;

import java.util.List;

public class VmConfig extends BaseVm implements Pref.Rememberable {

    /**
     * The default of 30 applies whenever the constructor builds the object, including loadCached's
     * fallback.
     */
    public long loopUnitTime = 30;

    public List<AdConfig> adConfig;

    public static VmConfig loadCached() {
        final VmConfig config = GameUtils.loadRememberable(VmConfig.class);

        if (null == config) {
            return new VmConfig();
        }
        return config;
    }

    public String findPidByAdId(final String numericAdId) {
        // The first entry whose adId matches wins; the result is null when adConfig is null, empty
        // or has no match.
        if (GameUtils.isNotEmpty(adConfig)) {
            for (final AdConfig each : adConfig) {
                if (GameUtils.equalsChars(each.adId, numericAdId)) {
                    return each.pid;
                }
            }
        }
        return null;
    }

    public Pref.Rememberable remember() {
        return GameUtils.saveRememberable(this);
    }

    @Override
    public String getKey() {
        // The fully qualified class name is the storage key, so renaming or moving the class loses
        // the saved config.
        return VmConfig.class.getName();
    }

    public static class AdConfig extends BaseVm {
        public String adId;
        public String pid;
        public String sid;
    }

    /**
     * TT and TT_STR hold the same value, as an int and as a string.
     */
    public static final int TT = 26;

    public static final String TT_STR = "26";

}
