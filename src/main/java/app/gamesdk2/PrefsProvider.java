package app.gamesdk2;

/**
 * Global accessor for the app's key-value store.
 */
public class PrefsProvider {
    /** Backing store; defaults to a no-op store. */
    public static KeyValueStore store = new NoOpKeyValueStore();
}
