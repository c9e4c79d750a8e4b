/*
 * Overlay listener that keeps a reference to the GameLauncher it serves.
 */
package app.reward;

import app.overlay.OverlayItem;

public class ProgressListener implements OverlayItem.OverlayListener {

    public final GameLauncher launcher;

    public ProgressListener(GameLauncher launcher) {
        this.launcher = launcher;
    }
}
