/*
 * Receives native ad load results for a LoadingAdController. Errors are reported as event 21.
 * Loaded ads are appended to the owner's queue and, for autoShow requests, bound at once.
 */
package app.dorbelix.listeners;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.util.List;

public class NativeAdLoadCallback implements TTAdNative.NativeAdListener {
    public final boolean autoShow;
    public final LoadingAdController owner;

    public NativeAdLoadCallback(LoadingAdController owner, boolean autoShow) {
        this.owner = owner;
        this.autoShow = autoShow;
    }

    @Override
    public void onError(int code, String message) {
        Log.d("gamesdk_ttNativeAd", "loadNativeAd onError code: " + code +
                " onError: " + message);
        this.owner.reportEvent((byte) 21);
    }

    @Override
    public void onNativeAdLoad(List<TTNativeAd> ads) {
        // An empty result changes nothing, not even a report.
        if (ads.isEmpty()) {
            return;
        }
        for (TTNativeAd ad : ads) {
            Log.d("gamesdk_ttNativeAd", "loadNativeAd onNativeAdLoad title:" + ad.getTitle() + " imageMode: " + ad.getImageMode());
        }
        this.owner.adList.addAll(ads);
        // Binds with the container and ids that loadAndShowAd saved before requesting.
        if (this.autoShow)
            this.owner.bindAd(this.owner.adContainer,
                    this.owner.gameId, this.owner.statsId);
    }
}
