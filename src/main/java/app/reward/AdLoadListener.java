/*
 * Handles the result of loading a full-screen video ad, with the request's data held in an
 * AdParams. A failed load runs the error callback, if one is set, and records an "error" event. A
 * successful load attaches a FullScreenAdListener built from this listener, attaches the download
 * listener for download-type ads, and then shows the ad at once.
 */
package app.reward;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import app.util.ObjectRegistry;
import game.util.GameUtils;

public class AdLoadListener implements TTAdNative.FullScreenVideoAdListener {
	
	public final AdParams params;
	
	public AdLoadListener(AdParams params) {
		this.params = params;
	}
	
	@Override
	public void onError(int code, String message) {
		if (params.errorCallback != null) {
			params.errorCallback.call();
		}
		GameUtils.trackAd(params.title, params.slotId, params.type, "error");
	}
	
	@Override
	public void onFullScreenVideoCached() {
	}
	
	/**
	 * The interaction listener and the download listener are both set before
	 * showFullScreenVideoAd, so they are in place before the ad appears.
	 */
	@Override
	public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
		ad.setFullScreenVideoAdInteractionListener(new FullScreenAdListener(this));
		// the ad offers an app download
		if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
			ObjectRegistry.SingletonHolder.instance.register(params.downloadListener);
			ad.setDownloadListener(params.downloadListener);
		}
		ad.showFullScreenVideoAd(params.activity);
	}
}
