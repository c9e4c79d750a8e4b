package infoc.analytics.sdk.core.callback;

/**
 * Result of sending one packet; a failure hands back the data so it can be saved for a retry.
 */
public interface UploadCallback {
    /**
     * Nothing is handed back on success, so the packet need not be kept.
     */
    void onSuccess();

    void onFailure(byte[] data);
}
