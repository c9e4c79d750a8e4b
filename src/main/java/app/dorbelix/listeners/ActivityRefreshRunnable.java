package app.dorbelix.listeners;

public class ActivityRefreshRunnable implements Runnable {
    public final ProgressAnimatorListener progressRunnable;

    public ActivityRefreshRunnable(ProgressAnimatorListener progressRunnable) {
        this.progressRunnable = progressRunnable;
    }

    @Override
    public void run() {
        // Runs from a post on the progress text view, after the progress fields have been updated.
        this.progressRunnable.activity.onProgressChanged();
    }
}
