/*
 * Pairs a Navigable with a path, which starts as null.
 */
package app.reward;

import app.navigation.Navigable;

public class CacheHolder {
	
	public Navigable file;
	
	public String path;
	
	public CacheHolder(Navigable file) {
		this.file = file;
		this.path = null;
	}
}
