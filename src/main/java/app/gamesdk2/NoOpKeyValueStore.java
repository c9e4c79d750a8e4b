/*
 * PrefsProvider.store starts as an instance of this class. Until another store, such as
 * SharedPrefsKeyValueStore, is assigned, values written through it are lost and reads return the
 * defaults.
 */
package app.gamesdk2;

/**
 * No-op implementation of {@link KeyValueStore}. All gets return the caller-provided default;
 * all puts are ignored.
 */
public class NoOpKeyValueStore implements KeyValueStore {
    @Override
    public String getString(String key, String defaultValue) {
        return defaultValue;
    }

    @Override
    public void putInt(String key, int value) {
    }

    @Override
    public void putLong(String key, long value) {
    }

    @Override
    public void putBoolean(String key, boolean value) {
    }

    /**
     * A read never reflects an earlier put, even within the same process.
     */
    @Override
    public int getInt(String key, int defaultValue) {
        return defaultValue;
    }

    @Override
    public long getLong(String key, long defaultValue) {
        return defaultValue;
    }

    @Override
    public void putString(String key, String value) {
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return defaultValue;
    }
}
