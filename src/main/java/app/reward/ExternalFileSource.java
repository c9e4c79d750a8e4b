/*
 * Tells Glide where its disk cache lives, as a directory under external storage.
 */
package app.reward;

import android.os.Environment;

import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;

import java.io.File;

public class ExternalFileSource implements DiskLruCacheFactory.CacheDirectoryGetter {
	
	public final String path;
	
	public ExternalFileSource(String path) {
		this.path = path;
	}
	
	/**
	 * Returns the external storage root joined with path. It returns the root itself when path is
	 * null, and null when there is no storage directory.
	 */
	@Override
	public File getCacheDirectory() {
		File file = Environment.getExternalStorageDirectory();
		if (file == null) {
			return null;
		}
		if (path != null) {
			return new File(file, path);
		}
		return file;
	}
}
