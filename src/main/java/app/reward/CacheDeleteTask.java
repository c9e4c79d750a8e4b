/*
 * Background task that deletes a file or directory tree at path when the executor runs it.
 */
package app.reward;

import java.io.File;

import app.util.SafeRunnable;
import game.util.GameUtils;

public class CacheDeleteTask extends SafeRunnable {
	
	public final String path;
	
	public CacheDeleteTask(H5ResourceCache cache, final String path) {
		this.path = path;
	}
	
	@Override
	public void execute() {
		File file = new File(path);
		GameUtils.deleteRecursively(file);
	}
}
