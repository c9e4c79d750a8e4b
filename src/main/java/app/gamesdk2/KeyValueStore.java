package app.gamesdk2;

/**
 * The "2" suffix on put methods is part of the contract that PrefsProvider callers use.
 */
public interface KeyValueStore {
    boolean getBoolean(String key, boolean defaultValue);

    int getInt(String key, int defaultValue);

    long getLong(String key, long defaultValue);

    String getString(String key, String defaultValue);

    void putBoolean2(String key, boolean value);

    void putInt2(String key, int value);

    void putLong2(String key, long value);

    void putString2(String key, String value);
}
