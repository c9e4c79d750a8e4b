/*
 * Glide disk-cache factory whose directory comes from an ExternalFileSource and whose size limit
 * is diskCacheSize.
 */
package app.reward;

import android.content.Context;

import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;

public class ExternalDiskCache extends DiskLruCacheFactory {
	
	public ExternalDiskCache(Context context, String diskCacheDir, long diskCacheSize) {
		super(new ExternalFileSource(diskCacheDir), diskCacheSize);
	}
}
