/*
 * Finishes the given game activity when run, so the close can be queued as a Runnable.
 */
package app.dorbelix.listeners;

import com.cmcm.cmgame.activity.H5GameActivity;

public class FinishActivityRunnable implements Runnable {
    public final H5GameActivity activity;

    public FinishActivityRunnable(H5GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.finish();
    }
}
