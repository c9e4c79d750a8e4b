package app.reward;

import android.content.Context;

public class ExternalDiskCache extends c.b.a.c.b.b.d_2 {
	
	/**
	 * diskCacheDir is resolved against the external storage root, not the app cache.
	 */
	public ExternalDiskCache(Context context, String diskCacheDir, long diskCacheSize) {
		super(new ExternalFileSource(diskCacheDir), diskCacheSize);
	}
}
