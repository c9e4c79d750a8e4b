/*
 * Handles banner ad load results for the game activity. A loaded ad is stored on the activity.
 * Failures are retried a bounded number of times and then reported.
 */
package app.dorbelix.listeners;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.cmcm.cmgame.activity.H5GameActivity;

public class BannerAdLoadListener implements TTAdNative.BannerAdListener {
    public final H5GameActivity activity;

    public BannerAdLoadListener(H5GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code, String message) {
        Log.e("gamesdk_h5gamepage", "loadBannerAd onError code: " + code + " message: " + message);
        // A try count below 3 retries. Counting from 0, the errors at 0, 1 and 2 each reload. The
        // fourth failure in a row resets the count, clears the stored ad and reports event 21.
        if (H5GameActivity.getBannerTryCount(this.activity) < 3) {
            H5GameActivity.increaseBannerTryCount(this.activity);
            H5GameActivity.loadBannerAd(this.activity);
            return;
        }
        H5GameActivity.setBannerTryCount(this.activity, 0);
        H5GameActivity.setBannerAd(this.activity, null);
        H5GameActivity.reportBannerAdEvent(this.activity, (byte) 21);
        Log.d("gamesdk_h5gamepage", "loadBannerAd loadBannerAd onError");
    }

    @Override
    public void onBannerAdLoad(TTBannerAd ttBannerAd) {
        Log.d("gamesdk_h5gamepage", "loadBannerAd onBannerAdLoad");
        H5GameActivity.setBannerAd(this.activity, ttBannerAd);
    }
}
