package settings;

import android.os.Environment;

import app.core.CacheManager;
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
        if (CacheManager.instance == null) {
            CacheManager.instance = new CacheManager();
        }
        // Only the APK download folder under external storage is cleared; the false flag is passed
        // through to clearDir unchanged.
        String configDir = Environment.getExternalStorageDirectory() + File.separator + DownloadManager.apkDir;
        CacheManager.instance.clearDir(configDir, false);
    }
}
