/*
 * Reports impressions and clicks of the native ad currently bound to a NativeAdView, using the ad
 * title as the description.
 */
package app.ad.tt;

import android.util.Log;
import android.view.View;

import app.gamesdk2.GameAdHelper;

import com.bytedance.sdk.openadsdk.TTNativeAd;

public class NativeAdInteraction implements TTNativeAd.AdInteractionListener{
    public final NativeAdView adView;

    @Override
    public void onAdShow(TTNativeAd ad) {
        // A null ad gives an empty description instead of a failure.
        String desc = ad != null ? ad.getTitle() : "";
        // registerAdView clears reported, so only the first show of each bound ad is reported;
        // later calls just log.
        if (!this.adView.reported) {
            this.adView.reported = true;
            Log.d("gamesdk_InterAD", "onAdShow mTTPosId: " + this.adView.posId);
            this.adView.reportEvent((byte) 1, desc);
            GameAdHelper.prepareAdConfig(this.adView.gameId, 5, 1);
        }
        else{
            Log.d("gamesdk_InterAD", "onAdShow and not report");
        }
    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd ad) {
        Log.d("gamesdk_InterAD", "onAdCreativeClick");
        String desc = ad != null ? ad.getTitle() : "";
        this.adView.reportEvent((byte) 2, desc);
        GameAdHelper.prepareAdConfig(this.adView.gameId, 5, 2);
    }

    @Override
    public void onAdClicked(View view, TTNativeAd ad) {
        Log.d("gamesdk_InterAD", "onAdClicked");
        String desc = ad != null ? ad.getTitle() : "";
        // Sends the same report and config update as onAdCreativeClick, so the two click kinds are
        // not told apart.
        this.adView.reportEvent((byte) 2, desc);
        GameAdHelper.prepareAdConfig(this.adView.gameId, 5, 2);
    }

    public NativeAdInteraction (NativeAdView adView){
        this.adView = adView;
    }
}
