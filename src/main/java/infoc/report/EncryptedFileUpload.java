/*
 * Callback that, when run, bulk-uploads the files saved under the encrypt folder on the uploader's
 * executor; once that finishes, ChainedCallback starts the batch upload with the stored callback.
 */
package infoc.report;

import infoc.analytics.sdk.core.callback.Callback;
import report.upload.BulkUploadTask;
import report.upload.Uploader;
import game.util.GameUtils;

import java.io.File;

public final class EncryptedFileUpload implements Callback {

    public final CacheReporter client;
    public final Uploader uploader;
    public final Callback callback;

    public EncryptedFileUpload(CacheReporter client, Uploader uploader, Callback callback) {
        this.client = client;
        this.uploader = uploader;
        this.callback = callback;
    }

    @Override
    public final void onComplete() {
        File folder = GameUtils.getInfocFile(client.context, "encrypt");
        // ChainedCallback reads client and callback back from this object.
        Callback cb = new ChainedCallback(this);

        BulkUploadTask task = new BulkUploadTask(uploader, folder, cb);
        uploader.executor.execute(task);
    }
}
