/*
 * Sends the cached report files of one directory while holding the shared Uploader lock, so
 * batches on one Uploader never overlap. Files that are expired or past their retry limit are
 * deleted first. In a directory whose path contains "encrypt", each file goes separately through
 * Uploader.enqueue, and FileUploadCallback later deletes or renames it. Otherwise, whole files are
 * packed into a 65536-byte buffer, gzipped and POSTed to the bulk endpoint; they are deleted on
 * success or renamed with a counter on failure. Each exit path shown ends by calling onComplete
 * when a callback is given.
 */
package report.upload;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import game.util.GameUtils;
import infoc.analytics.sdk.core.DataSdkCore;
import infoc.analytics.sdk.core.callback.Callback;
import infoc.analytics.sdk.core.callback.UploadCallback;
import infoc.analytics.sdk.core.util.Logger;

/**
 * 批量上报目录中的缓存数据
 */
public final class BulkUploadTask implements Runnable {
    /**
     * Listed without recursion on each run; subdirectories are skipped by the isFile check.
     */
    public final File dir;
    public final Callback callback;
    public final Uploader uploader;

    public BulkUploadTask(Uploader uploader, File dir, Callback callback) {
        this.uploader = uploader;
        this.dir = dir;
        this.callback = callback;
    }

    @Override
    public final void run() {

        Logger.debug("等待批量上报：" + dir.getAbsolutePath());
        // Held for the whole batch, including the sleeps, so another task on the same Uploader
        // blocks here until this one finishes.
        synchronized (uploader.lock) {
            Logger.debug("正在进行批量上报：" + dir.getAbsolutePath());
            final File[] files = dir.listFiles();

            if (files == null || files.length == 0) {
                Logger.debug("数据为空，无需上报");
                if (callback != null) {
                    callback.onComplete();
                }
                return;
            }

            // The path text alone decides: any absolute path containing "encrypt" anywhere takes
            // the per-file socket route.
            final boolean encrypt = dir.getAbsolutePath().contains("encrypt");
            final int expireTime = DataSdkCore.expireTime;
            final int maxRetryCount = DataSdkCore.maxRetryCount;
            final List<File> removeList = new ArrayList<>();
            final ByteBuffer byteBuffer = ByteBuffer.allocate(65536);
            // Remaining buffer room, kept equal to the buffer's free space; reaching exactly 0
            // stops the loop before the next file.
            int length = 65536;
            int byteCount = 0;

            for (final File file : files) {

                if (length <= 0) {
                    Logger.debug("数据已经达到32K，不再追加");
                    break;
                }

                if (!file.isFile()) {
                    Logger.debug("!ich.isFile()");
                    continue;
                }

                // A file that fails the expiry or retry check is deleted without any upload
                // attempt.
                if (GameUtils.shouldDropFile(file, expireTime, maxRetryCount)) {
                    final boolean deleted = file.delete();
                    Logger.debug(" 文件已过期: " + file.getName() + "   ,delete :" + deleted);
                    continue;
                }

                /** 获取文件内容 */
                byte[] data = null;
                try {
                    data = GameUtils.readFileBytes(file);
                } catch (IOException e) {
                    Logger.logException(e);
                }

                // Unreadable and empty files are skipped but left on disk.
                if (data == null || data.length == 0) {
                    Logger.debug(file.getName() + "文件数据为空");
                    continue;
                }

                if (encrypt) {
                    // Each encrypted file gets its own callback and socket task. The 1000 ms pause
                    // spaces the sends apart, and these files never enter the bulk buffer.
                    final UploadCallback uploadCallback = new FileUploadCallback(this, file);
                    uploader.enqueue(data, uploadCallback);
                    Uploader.sleep(1000);
                    continue;
                }

                // Files are added whole; one that does not fit is skipped and stays on disk for
                // the next run. Example: 40000 then 30000 bytes leaves the second for later.
                if (data.length <= length) {
                    length -= data.length;
                    byteBuffer.put(data);
                    byteCount += data.length;
                    removeList.add(file);
                } else {
                    Logger.debug("数据已经达到32K，不再追加");
                    continue;
                }
            }

            // Moves the position back to 0 so the later get copies from the start of what was put.
            byteBuffer.rewind();
            if (encrypt) {
                // Waits 2000 ms and then reports completion without waiting on the socket sends;
                // their outcomes arrive later through FileUploadCallback.
                Uploader.sleep(2000);
                if (callback != null) {
                    callback.onComplete();
                }
                return;
            }

            if (byteCount == 0) {
                Logger.debug("批量上报数据为空，无需上报");
                if (callback != null) {
                    callback.onComplete();
                }
                return;
            }
            // byteCount equals the bytes put, so exactly the filled part is copied.
            final byte[] byteArray = new byte[byteCount];
            byteBuffer.get(byteArray);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                GZIPOutputStream gzip = new GZIPOutputStream(out);
                gzip.write(byteArray);
                gzip.close();
                byte[] buf = out.toByteArray();
                boolean result = false;

                if (buf == null) {
                    Logger.debug("获取数据为null");
                } else {
                    Logger.debug("批量上报数据条数：" + removeList.size() + "  原始数据大小：" + byteCount + "  压缩后数据大小：" + buf.length);
                    // With a null callback, the outcome is used only through the returned flag.
                    result = Uploader.post(uploader.serverUrl + "/bulk/v2/", buf, null);
                }

                if (result) {
                    Logger.debug("批量上报成功");
                    for (final File file : removeList) {
                        if (!file.delete()) {
                            Logger.debug("删除数据失败" + file.getName());
                        }
                    }
                } else {
                    Logger.debug("批量上报失败");
                    for (File file : removeList) {
                        // Files that failed stay in the directory for a later run under a
                        // counter-bearing name.
                        GameUtils.renameFileWithCounter(file);
                    }
                }

                out.close();
            } catch (IOException e) {
                Logger.logException(e);
            }
            // This pause and the completion signal follow success, failure and a caught
            // IOException alike.
            Uploader.sleep(1000);
            if (callback != null) {
                callback.onComplete();
            }
        }

    }
}
