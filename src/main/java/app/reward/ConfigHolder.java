/*
 * Keeps one shared VmConfig, loaded on first use and replaced through setConfig. Registered
 * listeners hear about each replacement.
 */
package app.reward;

import com.garlarix.remote.model.VmConfig;

import java.util.ArrayList;
import java.util.List;

public class ConfigHolder {
	
	public static VmConfig config;
	
	public static List<ConfigListener> listeners = new ArrayList<>();
	
	public interface ConfigListener {
		
		void onConfigChanged(VmConfig config);
	}
	
	/**
	 * Loads once via VmConfig.loadCached; after setConfig(null) the next call loads again.
	 */
	public static synchronized VmConfig getConfig() {
		if (config == null) {
			config = VmConfig.loadCached();
		}
		return config;
	}
	
	/**
	 * Each non-null listener is called with the new value, even when it is null. Because the
	 * method is synchronized, listeners run while holding the class lock.
	 */
	public static synchronized void setConfig(VmConfig config) {
		ConfigHolder.config = config;
		for (ConfigListener listener : listeners) {
			if (listener != null) {
				listener.onConfigChanged(config);
			}
		}
	}
}
