/*
 * Handles a user's dislike choice on an express banner by logging the chosen reason and removing
 * every view from the banner's container; cancelling does nothing.
 */
package app.ad.tt;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdDislike;

public class ExpressBannerDislikeCallback implements TTAdDislike.DislikeInteractionCallback {
    public final ExpressBannerAd banner;

    public ExpressBannerDislikeCallback(ExpressBannerAd expressBannerAd) {
        this.banner = expressBannerAd;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onSelected(int position, String value) {
        Log.d("gamesdk_ExpressBanner", "express banner dislike:" + value);
        this.banner.container.removeAllViews();
    }
}
