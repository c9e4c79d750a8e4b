/*
 * Logs the reason a user picks from an interaction express ad's dislike menu; cancelling does
 * nothing.
 */
package app.ad.tt;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdDislike;

public class ExpressInteractionDislikeCallback implements TTAdDislike.DislikeInteractionCallback {

    public ExpressInteractionDislikeCallback(ExpressInteractionAd expressInteractionAd) {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onSelected(int position, String value) {
        Log.d("gamesdk_ExpressInterac", "express banner dislike:" + value);
    }
}
