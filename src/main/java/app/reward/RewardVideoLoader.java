/*
 * Handles the result of a reward-video load. On success it wires the playback and download
 * listeners from its AdParams and shows the ad at once on the owner's activity. On failure it runs
 * errorCallback and tracks an error.
 */
package app.reward;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import app.util.ObjectRegistry;
import game.util.GameUtils;

public class RewardVideoLoader implements TTAdNative.RewardVideoAdListener {

    @Override
    public void onError(int code, String message) {
        // A load failure runs the same errorCallback as a playback error in RewardAdListener.
        if (owner.errorCallback != null) {
            owner.errorCallback.call();
        }
        GameUtils.trackAd(owner.title, owner.slotId, owner.type, "error");
    }

    @Override
    public void onRewardVideoCached() {

    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        ad.setRewardAdInteractionListener(new RewardAdListener(this));
        // Only download-type ads get the download listener, which stays registered in
        // ObjectRegistry until AppDownloadListener.onInstalled unregisters it.
        if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            ObjectRegistry.SingletonHolder.instance.register(owner.downloadListener);
            ad.setDownloadListener(owner.downloadListener);
        }
        ad.showRewardVideoAd(owner.activity);
    }

    public final AdParams owner;


    public RewardVideoLoader(AdParams adParams) {
        owner = adParams;
    }
}
