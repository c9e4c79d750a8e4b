/*
 * Clears Glide's disk cache and deletes file trees. Glide's clearDiskCache has to run off the main
 * thread, so clearAll sends it to the shared executor when called on the main thread and runs it
 * in place otherwise.
 */
package app.reward;

import android.os.Looper;
import android.text.TextUtils;

import com.bumptech.glide.Glide;

import com.garlarix.helper.GlideConfiguration;

import java.io.File;

import app.base.AppContext;
import app.util.ThreadUtils;

public class CacheCleaner {
	
	public static CacheCleaner instance;
	
	public CacheCleaner() {
		String glideDir = AppContext.instance.getExternalCacheDir()
				+ File.separator
				+ GlideConfiguration.CACHE_DIR;
	}
	
	/**
	 * Any exception thrown while dispatching or clearing is printed and not rethrown.
	 */
	public void clearAll() {
		try {
			if (Looper.myLooper() == Looper.getMainLooper()) {
				ClearCacheTask task = new ClearCacheTask(this);
				ThreadUtils.executor.execute(task);
			} else {
				Glide.get(AppContext.instance).clearDiskCache();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Deletes depth-first, children before their parent. A directory is removed only once it is
	 * empty, and thisToo false keeps the root. Example: deleteRecursive("/a", false) over
	 * /a/b/c.txt deletes c.txt, then b, and keeps /a.
	 */
	public void deleteRecursive(String path, boolean thisToo) {
		if (!TextUtils.isEmpty(path)) {
			try {
				File file = new File(path);
				if (file.isDirectory()) {
					for (File child : file.listFiles()) {
						deleteRecursive(child.getAbsolutePath(), true);
					}
				}
				if (thisToo) {
					if (!file.isDirectory()
							|| file.listFiles().length == 0) {
						file.delete();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
