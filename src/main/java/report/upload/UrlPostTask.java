/*
 * Runnable that posts one payload to the server's "/c/v2/" path through Uploader.post, which also
 * passes the result to the callback.
 */
package report.upload;

import infoc.analytics.sdk.core.callback.UploadCallback;

public final class UrlPostTask implements Runnable {
    public final byte[] data;
    public final UploadCallback callback;
    public final Uploader uploader;

    public UrlPostTask(Uploader uploader, byte[] data, UploadCallback callback) {
        this.uploader = uploader;
        this.data = data;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Uploader.post(uploader.serverUrl + "/c/v2/", data, callback);
    }
}
