/*
 * Callback that runs after the bulk upload of encrypted files completes and starts the batch
 * upload with the callback EncryptedFileUpload was given.
 */
package infoc.report;

import infoc.analytics.sdk.core.callback.Callback;

public final class ChainedCallback implements Callback {

    public final EncryptedFileUpload task;

    public ChainedCallback(EncryptedFileUpload task) {
        this.task = task;
    }

    @Override
    public final void onComplete() {
        task.client.uploadBatch(task.callback);
    }
}
