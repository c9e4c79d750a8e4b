/*
 * Holds one JS bridge message: a function name, a path and named parameters. The shared Gson
 * instance serializes it to JSON. put fills the parameter map and returns this so calls can chain.
 * dispatch switches on func and only acts when the target fragment is a WebPage.
 */
package com.garlarix.js;

import android.util.Log;

import game.util.GameUtils;
import app.jsbridge.JsResponder;
import app.navigation.BaseNavFragment;
import app.util.GsonHolder;
import app.util.Logger;
import app.home.WebPage;

import com.android.base.proguard.Keep;

import java.util.HashMap;
import java.util.Map;

public class JsBridgeData implements Keep {

    /**
     * 方法名
     */
    public String func;

    public String path;

    /**
     * 参数列表
     */
    public Map<String, Object> params;

    public JsBridgeData() {
    }

    /**
     * @param func 方法名
     */
    public JsBridgeData(final String func) {
        this.func = func;
    }

    public JsBridgeData put(final String name, final Object value) {
        // The map is created on the first put, so params stays null for a message with no
        // parameters. A repeated name overwrites its earlier value.
        if (null == params) {
            params = new HashMap<>();
        }
        params.put(name, value);
        return this;
    }

    public String toJson() {
        try {
            // On a serialization error, the exception is logged at error level when the logger
            // level is WARN or lower, and an empty string is returned instead of throwing.
            return GsonHolder.gson.toJson(this);
        } catch (Exception e) {
            final Object[] args = {e.toString()};
            final String tag = Logger.tag;
            if (Logger.level <= Log.WARN) {
                Log.e(tag, GameUtils.joinWithSpace(args));
            }
        }
        return "";
    }

    /**
     * 按方法名分发 JS 调用
     */
    public <F extends BaseNavFragment> void dispatch(final F fragment,
                                                     final JsResponder jsResponder, final JsBridgeData jdata, final boolean async) {
        // A null or empty func makes dispatch a no-op.
        if (GameUtils.isEmptyString(func)) {
            return;
        }

        switch (func) {
            case "showDialog":
                if (fragment instanceof WebPage) {
                    // Expects params to hold type and reward as string values.
                    final String type = (String) params.get("type");
                    final String reward = (String) params.get("reward");
                    ((WebPage) fragment).showRewardDialog(type, reward);
                }
                break;

            case "playAd":
                // playAd reads no params; it always passes true to the page.
                if (fragment instanceof WebPage) {
                    ((WebPage) fragment).notifyCloseAd(true);
                }
                break;

            default:
                break;
        }
    }

}
