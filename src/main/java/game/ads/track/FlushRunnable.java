package game.ads.track;

/**
 * Posted by EventTracker.scheduleSend. Sends with flush false, so no immediate flush is forced.
 */
public class FlushRunnable implements Runnable {
    public final EventTracker tracker;

    public FlushRunnable(EventTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        tracker.send(false);
    }
}
