/*
 * Manages the h5Resource cache directory and deletes file trees without blocking the main thread.
 * One shared instance is created lazily through the holder class.
 */
package app.reward;

import android.os.Looper;
import android.text.TextUtils;

import java.io.File;

import app.base.AppContext;
import app.download.DownloadTask;
import util.text.StringUtils;
import app.util.ThreadUtils;
import game.util.GameUtils;

public class H5ResourceCache {
	
	private final static String TAG = H5ResourceCache.class.getSimpleName();
	
	public final String cacheDir;
	
	private static class SingletonHolder {
		
		public static H5ResourceCache instance = new H5ResourceCache();
	}
	
	public static H5ResourceCache getInstance() {
		return SingletonHolder.instance;
	}
	
	/**
	 * Builds the path <external cache dir>/h5Resource and creates the directory if it is absent.
	 */
	public H5ResourceCache() {
		this.cacheDir = StringUtils
				.appendTwoAndGet(new StringBuilder().append(AppContext.instance.getExternalCacheDir()),
						File.separator, "h5Resource");
		File cacheDir = new File(this.cacheDir);
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
	}
	
	/**
	 * Deletes DownloadTask.downloadDir, not cacheDir.
	 */
	public void clear() {
		deleteFile(DownloadTask.downloadDir);
	}
	
	/**
	 * On the main thread, the deletion is queued as a CacheDeleteTask on the executor; on any
	 * other thread it runs in place. Empty or null paths do nothing, and exceptions are printed.
	 */
	public void deleteFile(final String path) {
		if (TextUtils.isEmpty(path)) {
			return;
		}
		try {
			if (Looper.myLooper() == Looper.getMainLooper()) {
				CacheDeleteTask task = new CacheDeleteTask(this, path);
				ThreadUtils.executor.execute(task);
			} else {
				GameUtils.deleteRecursively(new File(path));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
