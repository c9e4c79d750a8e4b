/*
 * Download callback for the upgrade APK: start, progress and failure are ignored, and a finished
 * file is handed to GameUtils.installApk with the app context.
 */
package settings;

import app.download.Downloader;
import app.base.AppContext;
import game.util.GameUtils;

import java.io.File;

public class UpgradeDownloadListener implements Downloader.DownloadCallback {

    public UpgradeDownloadListener(UpgradeCheckCallback callback) {
    }

    @Override
    public void onStart(long totalSize) {

    }

    @Override
    public void onProgress(long done, long total) {

    }

    @Override
    public void onSuccess(File file) {
        GameUtils.installApk(file, AppContext.instance);
    }

    @Override
    public void onFailure(String error) {

    }
}
