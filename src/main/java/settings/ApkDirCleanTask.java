package settings;

import android.os.Environment;

import app.reward.CacheCleaner;
import app.download.DownloadManager;
import app.util.SafeRunnable;

import java.io.File;

public class ApkDirCleanTask extends SafeRunnable{

    /**
     * The page argument is accepted but not kept, and the task reads nothing from it.
     */
    public ApkDirCleanTask(SettingsPage page) {
    }

    @Override
    public void execute() {
        // Lazily creates the shared cache manager on this worker thread; the click handler does
        // the same check, so either may run first.
        if (CacheCleaner.instance == null) {
            CacheCleaner.instance = new CacheCleaner();
        }
        // Only the APK download folder under external storage is cleared; the false flag is passed
        // through to deleteRecursive unchanged.
        String apkDir = Environment.getExternalStorageDirectory() + File.separator + DownloadManager.apkDir;
        CacheCleaner.instance.deleteRecursive(apkDir, false);
    }
}
