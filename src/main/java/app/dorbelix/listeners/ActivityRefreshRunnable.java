/*
 * Forwards a progress refresh to the game activity: run() reaches the activity through the given
 * animator listener and calls its onProgressChanged.
 */
package app.dorbelix.listeners;

public class ActivityRefreshRunnable implements Runnable {
    public final ProgressAnimatorListener animatorListener;

    public ActivityRefreshRunnable(ProgressAnimatorListener animatorListener) {
        this.animatorListener = animatorListener;
    }

    @Override
    public void run() {
        this.animatorListener.activity.onProgressChanged();
    }
}
