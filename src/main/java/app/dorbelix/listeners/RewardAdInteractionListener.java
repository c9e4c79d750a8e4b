/*
 * Tracks reward video playbacks for the game activity, and each callback reports an event to the
 * activity. The rewarded flag is cleared on show and set by video completion or reward
 * verification. onAdClose reads the flag to report an extra event for a close without reward, then
 * drops the finished ad and loads the next one.
 */
package app.dorbelix.listeners;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.cmcm.cmgame.activity.H5GameActivity;

import util.text.StringUtils;
import app.gamesdk2.GameAdHelper;

public class RewardAdInteractionListener implements TTRewardVideoAd.RewardAdInteractionListener {
    public final H5GameActivity activity;
    public boolean rewarded;

    public RewardAdInteractionListener(H5GameActivity activity) {
        this.activity = activity;
        this.rewarded = false;
    }

    @Override
    public void onAdShow() {
        // The flag is reset on every show, so a value left from an earlier playback on this
        // listener cannot mark this one as rewarded.
        this.rewarded = false;
        Log.d("gamesdk_h5gamepage", StringUtils.newBuilder("rewardVideoAd show mRewardVideoADId: ").append(H5GameActivity.getRewardVideoAdId(this.activity)).toString());
        H5GameActivity.reportRewardAdEvent(this.activity, (byte) 1);

        GameAdHelper.prepareAdConfig(H5GameActivity.getStatsId(this.activity), 1, 1);
    }

    @Override
    public void onAdVideoBarClick() {
        Log.d("gamesdk_h5gamepage", "rewardVideoAd onAdVideoBarClick");
        H5GameActivity.reportRewardAdEvent(this.activity, (byte) 2);
        GameAdHelper.prepareAdConfig(H5GameActivity.getStatsId(this.activity), 1, 2);
    }

    @Override
    public void onAdClose() {
        Log.d("gamesdk_h5gamepage", "rewardVideoAd onAdClose");
        H5GameActivity.reportRewardAdEvent(this.activity, (byte) 20);

        GameAdHelper.prepareAdConfig(H5GameActivity.getStatsId(this.activity), 1, 3);

        H5GameActivity.setRewardAdClosed(this.activity, true);
        // Example: a skip before completion with no verify leaves rewarded false. The playback
        // then reports 25 on the skip, and 20 and 27 on the close.
        if (!this.rewarded) {
            H5GameActivity.reportRewardAdEvent(this.activity, (byte) 27);
        }
        // The listener is detached before the ad is cleared, so the old ad no longer holds it.
        // loadRewardAd then fetches a replacement.
        if (H5GameActivity.getRewardVideoAd(this.activity) != null) {
            H5GameActivity.getRewardVideoAd(this.activity).setRewardAdInteractionListener(null);
            H5GameActivity.setRewardVideoAd(this.activity, null);
        }
        this.activity.loadRewardAd();
    }

    @Override
    public void onVideoComplete() {
        this.rewarded = true;
        Log.d("gamesdk_h5gamepage", "loadTTRewardAd onVideoComplete");
        H5GameActivity.reportRewardAdEvent(this.activity, (byte) 22);
    }

    @Override
    public void onVideoError() {
        Log.d("gamesdk_h5gamepage", "loadTTRewardAd onVideoError");
        H5GameActivity.reportRewardAdEvent(this.activity, (byte) 26);
        // The page is told through its onAdShowFailed() JavaScript function.
        H5GameActivity.callJavascript(this.activity, "javascript:onAdShowFailed()", null);
    }

    @Override
    public void onSkippedVideo() {
        Log.d("gamesdk_h5gamepage", "rewardVideoAd has onSkippedVideo");
        H5GameActivity.reportRewardAdEvent(this.activity, (byte) 25);
    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
        // rewardVerify is not checked: any verify callback marks the playback rewarded.
        this.rewarded = true;
        Log.d("gamesdk_h5gamepage", "loadTTRewardAd onRewardVerify verify: " + rewardVerify + " amount: " + rewardAmount + " name: " + rewardName);
        H5GameActivity.reportRewardAdEvent(this.activity, (byte) 23);
    }
}
