package infoc.report;

import infoc.analytics.sdk.core.callback.Callback;
import report.upload.BulkUploadTask;
import report.upload.Uploader;
import game.util.GameUtils;

import java.io.File;
import java.util.concurrent.Executor;

/**
 * Uploads every saved file in the encrypt folder on the uploader's executor. When that finishes,
 * ChainedCallback starts the batch report.
 */
public final class EncryptedFileUpload implements Callback {

    public final CacheReporter client;
    public final Uploader dispatcher;
    public final Callback callback;

    public EncryptedFileUpload(CacheReporter client, Uploader d, Callback c) {
        this.client = client;
        this.dispatcher = d;
        this.callback = c;
    }

    @Override
    public final void onComplete() {
        Uploader dispatcher = this.dispatcher;
        File folder = GameUtils.getInfocFile(client.context, "encrypt");
        Callback cb = new ChainedCallback(this);

        Executor executor = dispatcher.executor;
        BulkUploadTask task = new BulkUploadTask(dispatcher, folder, cb);
        executor.execute(task);
    }
}
