package com.android.base.helper;

/**
 * Preference helpers.
 */
public class Pref {

    /**
     * An object stored as JSON in the preferences under its key (GameUtils.saveRememberable /
     * loadRememberable, which reads it back by the class name).
     */
    public interface Rememberable {
        /**
         * The preference key the object's JSON is stored under.
         */
        String getKey();
    }
}
