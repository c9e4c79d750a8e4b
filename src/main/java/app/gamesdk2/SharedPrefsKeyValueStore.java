/*
 * Backs KeyValueStore with Android SharedPreferences, mapping each get and put directly onto the
 * matching typed call. Assigning an instance to PrefsProvider.store makes values written through
 * it persist across restarts.
 */
package app.gamesdk2;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Adapter that persists key-value pairs in a {@link SharedPreferences} instance.
 */
public class SharedPrefsKeyValueStore implements KeyValueStore {
    /**
     * Opened in private mode, so only the calling app can read the file.
     */
    public SharedPreferences preferences;

    /**
     * All instances share the "cmgame_sdk" file.
     */
    public SharedPrefsKeyValueStore(Context context) {
        this.preferences = context.getSharedPreferences("cmgame_sdk", Context.MODE_PRIVATE);
    }

    @Override
    public String getString(String key, String defaultValue) {
        // SharedPreferences throws ClassCastException when a key holds a value of another type,
        // for example getInt on a key stored with putLong.
        return this.preferences.getString(key, defaultValue);
    }

    @Override
    public void putInt(String key, int value) {
        // Each put commits its own editor with apply. That updates memory at once, writes to disk
        // in the background and reports no failure.
        this.preferences.edit().putInt(key, value).apply();
    }

    @Override
    public void putLong(String key, long value) {
        this.preferences.edit().putLong(key, value).apply();
    }

    @Override
    public void putBoolean(String key, boolean value) {
        this.preferences.edit().putBoolean(key, value).apply();
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return this.preferences.getInt(key, defaultValue);
    }

    @Override
    public long getLong(String key, long defaultValue) {
        return this.preferences.getLong(key, defaultValue);
    }

    @Override
    public void putString(String key, String value) {
        this.preferences.edit().putString(key, value).apply();
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return this.preferences.getBoolean(key, defaultValue);
    }
}
