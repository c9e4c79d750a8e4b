package settings;

import android.os.Environment;

import app.reward.CacheCleaner;
import app.download.DownloadManager;
import app.util.SafeRunnable;

import java.io.File;

public class StorageInitTask extends SafeRunnable{

    public StorageInitTask(SettingsPage page) {
    }

    @Override
    public void execute() {
        // Lazily creates the shared cache manager on this worker thread; the click handler does
        // the same check, so either may run first.
        if (CacheCleaner.instance == null) {
            CacheCleaner.instance = new CacheCleaner();
        }
        // Only the APK download folder under external storage is cleared; the false flag is passed
        // through to clearDir unchanged.
        String configDir = Environment.getExternalStorageDirectory() + File.separator + DownloadManager.apkDir;
        CacheCleaner.instance.deleteRecursive(configDir, false);
    }
}
