/*
 * Base model marked Keep whose toString prints the object as JSON via shared Gson; it also holds
 * the constants PAGE_FIRST = 0 and PAGE_END = -1.
 */
package com.garlarix.model;

import app.util.GsonHolder;

import com.android.base.proguard.Keep;

abstract public class BaseVm implements Keep {

    public static final int PAGE_FIRST = 0;

    public static final int PAGE_END = -1;

    @Override
    public String toString() {
        return GsonHolder.gson.toJson(this);
    }

}
