/*
 * Settles one encrypted cache file after its socket send. On success the file is deleted; on
 * failure it is renamed through GameUtils.renameFileWithCounter and stays in the directory for a
 * later batch. The task argument is not stored.
 */
package report.upload;

import java.io.File;

import game.util.GameUtils;
import infoc.analytics.sdk.core.callback.UploadCallback;
import infoc.analytics.sdk.core.util.Logger;

public final class FileUploadCallback implements UploadCallback {
    public final File file;

    public FileUploadCallback(BulkUploadTask task, File file) {
        this.file = file;
    }

    @Override
    public final void onSuccess() {
        final boolean deleted = file.delete();

        Logger.debug("上报缓存加密数据：" + file.getName() + "成功，删除：" + deleted);
    }

    @Override
    public final void onFailure(byte[] data) {
        GameUtils.renameFileWithCounter(file);

        Logger.debug("上报缓存加密数据：" + file.getName() + "失败");
    }

}
