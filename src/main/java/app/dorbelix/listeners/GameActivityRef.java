/*
 * Holds the game activity for a home-key watcher listener; the class body adds only that
 * reference.
 */
package app.dorbelix.listeners;

import com.cmcm.cmgame.activity.H5GameActivity;

import app.gamesdk2.HomeKeyWatcher;

public class GameActivityRef implements HomeKeyWatcher.HomeKeyListener {
    public final H5GameActivity activity;

    public GameActivityRef(H5GameActivity activity) {
        this.activity = activity;
    }
}
