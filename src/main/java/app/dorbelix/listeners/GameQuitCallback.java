/*
 * Holds the game activity for a quit-dialog callback; the class body adds only that reference.
 */
package app.dorbelix.listeners;

import app.gamesdk.QuitDialog;

import com.cmcm.cmgame.activity.H5GameActivity;

public class GameQuitCallback implements QuitDialog.QuitCallback {
    public final H5GameActivity activity;

    public GameQuitCallback(H5GameActivity activity) {
        this.activity = activity;
    }
}
