/*
 * Reports user interaction with a native banner ad back to its NativeBannerAd. Both click
 * callbacks send action 2 and call GameAdHelper.prepareAdConfig with the banner's scene, 3 and 2,
 * so an ordinary click and a creative click count the same. A show sends action 1 and the same
 * call with 1.
 */
package app.dorbelix.listeners;

import android.util.Log;
import android.view.View;

import app.gamesdk2.GameAdHelper;

import com.bytedance.sdk.openadsdk.TTNativeAd;

public class BannerNativeInteraction implements TTNativeAd.AdInteractionListener {

    public final NativeBannerAd owner;

    public BannerNativeInteraction(NativeBannerAd nativeBannerAd) {
        this.owner = nativeBannerAd;
    }

    @Override
    public void onAdClicked(View view, TTNativeAd ad) {
        Log.d("gamesdk_ttBannerAd", "NativeBanner  onAdClicked");
        this.owner.reportEvent((byte) 2);
        GameAdHelper.prepareAdConfig(owner.scene, 3, 2);
    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd ad) {
        Log.d("gamesdk_ttBannerAd", "NativeBanner  onAdCreativeClick");
        this.owner.reportEvent((byte) 2);
        GameAdHelper.prepareAdConfig(owner.scene, 3, 2);
    }

    // The show event is reported only once per banner
    @Override
    public void onAdShow(TTNativeAd ad) {
        // The flag lives on the owner, so every ad whose listener points at the same
        // NativeBannerAd shares it.
        if (!this.owner.reported) {
            this.owner.reported = true;
            Log.d("gamesdk_ttBannerAd", "NativeBanner onAdShow");
            this.owner.reportEvent((byte) 1);
            GameAdHelper.prepareAdConfig(owner.scene, 3, 1);
            return;
        }
        Log.d("gamesdk_ttBannerAd", "NativeBanner onAdShow and not report");
    }
}
