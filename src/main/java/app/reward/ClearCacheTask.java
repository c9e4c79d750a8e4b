/*
 * Background task that clears Glide's disk cache off the main thread.
 */
package app.reward;

import com.bumptech.glide.Glide;

import app.base.AppContext;
import app.util.SafeRunnable;

public class ClearCacheTask extends SafeRunnable {
	
	public ClearCacheTask(CacheCleaner cleaner) {
	}
	
	@Override
	public void execute() {
		Glide.get(AppContext.instance).clearDiskCache();
	}
}
