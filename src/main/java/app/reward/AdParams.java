/*
 * Holds one ad request: the activity that shows the ad, its slot, type and title, the optional
 * complete, error and close callbacks, and a download listener tied to these params.
 */
package app.reward;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

import game.util.ActionCallback;

public class AdParams {
	
	public Activity activity;
	
	public String slotId;
	
	public String type;
	
	public String title;
	
	public String codeId;
	
	public ActionCallback completeCallback;
	
	public ActionCallback errorCallback;
	
	public ActionCallback closeCallback;
	
	/**
	 * This listener is created during field setup, before the constructor body assigns the other
	 * fields.
	 */
	public TTAppDownloadListener downloadListener = new AppDownloadListener(this);
	
	public AdParams(Activity activity, String slotId, String type, String title) {
		this.activity = activity;
		this.slotId = slotId;
		this.type = type;
		this.title = title;
		// Looking up the code id reads ConfigHolder, so the first AdParams made may trigger
		// loading the cached config.
		this.codeId = ConfigHolder.getConfig().findPidByAdId(slotId);
	}
}
