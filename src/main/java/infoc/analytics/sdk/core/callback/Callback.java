package infoc.analytics.sdk.core.callback;

/**
 * Told when a report or upload step has finished, whatever its outcome.
 */
public interface Callback {
    /**
     * Called on success and failure alike, so cleanup belongs here.
     */
    void onComplete();
}
