/*
 * Responds to the banner's dislike dialog. Picking a reason clears the banner container and
 * records the dismissal through GameAdHelper; cancelling only logs.
 */
package app.dorbelix.listeners;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.cmcm.cmgame.activity.H5GameActivity;

import app.gamesdk2.GameAdHelper;

public class DislikeCallbackListener implements TTAdDislike.DislikeInteractionCallback {
    public final H5GameActivity activity;

    public DislikeCallbackListener(H5GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(int position, String value) {
        Log.d("gamesdk_h5gamepage", "showBannerView setShowDislikeIcon onSelected: " + value);
        // removeAllViews empties the whole banner container, not just the ad view.
        H5GameActivity.getBannerContainer(this.activity).removeAllViews();

        GameAdHelper.prepareAdConfig(H5GameActivity.getStatsId(this.activity), 2, 3);
    }

    @Override
    public void onCancel() {
        Log.d("gamesdk_h5gamepage", "showBannerView setShowDislikeIcon cancel");
    }
}
