/*
 * Reports clicks and shows of a bound loading ad. Each report goes through the owner's reportEvent
 * and to GameAdHelper under the owner's stats id.
 */
package app.dorbelix.listeners;

import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeAd;

import app.gamesdk2.GameAdHelper;

public class NativeAdInteractionListener implements TTNativeAd.AdInteractionListener {
    public final LoadingAdController owner;

    public NativeAdInteractionListener(LoadingAdController owner) {
        this.owner = owner;
    }

    @Override
    public void onAdClicked(View view, TTNativeAd ad) {
        Log.d("gamesdk_ttNativeAd", "bindAd onAdClicked");
        this.owner.reportEvent((byte) 2);
        // Both click callbacks send the same event codes, so a creative click and a plain click
        // are recorded alike.
        GameAdHelper.prepareAdConfig(this.owner.statsId, 6, 2);
    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd ad) {
        Log.d("gamesdk_ttNativeAd", "bindAd onAdCreativeClick");
        this.owner.reportEvent((byte) 2);
        GameAdHelper.prepareAdConfig(this.owner.statsId, 6, 2);
    }

    @Override
    public void onAdShow(TTNativeAd ad) {
        Log.d("gamesdk_ttNativeAd", "bindAd onAdShow");
        this.owner.reportEvent((byte) 1);
        // statsId is read when the callback fires, so it reflects the latest bindAd call.
        GameAdHelper.prepareAdConfig(this.owner.statsId, 6, 1);
    }
}
