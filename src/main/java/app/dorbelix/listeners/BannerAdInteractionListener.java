/*
 * Reports banner ad clicks and shows for the game activity. Each report goes both to the
 * activity's event report and to GameAdHelper under the activity's stats id.
 */
package app.dorbelix.listeners;

import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.cmcm.cmgame.activity.H5GameActivity;

import app.gamesdk2.GameAdHelper;

public class BannerAdInteractionListener implements TTBannerAd.AdInteractionListener {
    public final H5GameActivity activity;

    public BannerAdInteractionListener(H5GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClicked(View view, int type) {
        Log.d("gamesdk_h5gamepage", "showBannerView onAdClicked");
        // Clicks are reported on every call, with no once-only guard.
        H5GameActivity.reportBannerAdEvent(this.activity, (byte) 2);
        GameAdHelper.prepareAdConfig(H5GameActivity.getStatsId(this.activity), 2, 2);
    }

    @Override
    public void onAdShow(View view, int type) {
        // The flag is set before reporting, so only the first show is counted while it stays set.
        // Later shows only log.
        if (!H5GameActivity.isBannerReported(this.activity)) {
            H5GameActivity.setBannerReported(this.activity, true);
            Log.d("gamesdk_h5gamepage", "showBannerView onAdShow");
            H5GameActivity.reportBannerAdEvent(this.activity, (byte) 1);
            GameAdHelper.prepareAdConfig(H5GameActivity.getStatsId(this.activity), 2, 1);
            return;
        }
        Log.d("gamesdk_h5gamepage", "showBannerView onAdShow not report owe to reported");
    }
}
