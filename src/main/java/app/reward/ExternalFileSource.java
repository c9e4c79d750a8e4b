package app.reward;

import android.os.Environment;

import java.io.File;

public class ExternalFileSource implements c.b.a.c.b.b.d_2.a_2 {
	
	public final String path;
	
	public ExternalFileSource(String path) {
		this.path = path;
	}
	
	/**
	 * Returns null when external storage has no directory; a null path returns the storage root
	 * itself.
	 */
	@Override
	public File a() {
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
