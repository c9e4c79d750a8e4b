/*
 * Handles reward video load results for the game activity. A loaded ad is stored and given the
 * activity's reward listener. Failures are retried up to a limit and then reported.
 */
package app.dorbelix.listeners;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.cmcm.cmgame.activity.H5GameActivity;

import util.text.StringUtils;

public class RewardAdLoadListener implements TTAdNative.RewardVideoAdListener {
    public final H5GameActivity activity;

    public RewardAdLoadListener(H5GameActivity h5GameActivity) {
        this.activity = h5GameActivity;
    }

    @Override
    public void onError(int code, String message) {
        Log.e("gamesdk_h5gamepage", StringUtils.newBuilder("loadTTRewardAd onError mTryAdTime: ").append(H5GameActivity.getRewardTryCount(this.activity)).append(" code: ").append(code).append(" message: ").append(message).toString());
        // A try count below 5 retries. Counting from 0, the errors at 0 to 4 each reload, so six
        // loads fail in a row before the count resets and event 21 is reported.
        if (H5GameActivity.getRewardTryCount(this.activity) < 5) {
            H5GameActivity.increaseRewardTryCount(this.activity);
            this.activity.loadRewardAd();
            return;
        }
        Log.d("gamesdk_h5gamepage", "rewardVideoAd onError");
        H5GameActivity.setRewardTryCount(this.activity, 0);
        H5GameActivity.reportRewardAdEvent(this.activity, (byte) 21);
    }

    @Override
    public void onRewardVideoCached() {
        Log.d("gamesdk_h5gamepage", "loadTTRewardAd onRewardVideoCached");
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd rewardVideoAd) {
        // A success resets the count, so the next run of failures starts again from zero.
        H5GameActivity.setRewardTryCount(this.activity, 0);
        Log.d("gamesdk_h5gamepage", "loadTTRewardAd onRewardVideoAdLoad");
        H5GameActivity.setRewardVideoAd(this.activity, rewardVideoAd);

        H5GameActivity.getRewardVideoAd(this.activity).setRewardAdInteractionListener(H5GameActivity.getRewardAdListener(this.activity));
    }
}
