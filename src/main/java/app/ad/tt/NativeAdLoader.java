/*
 * Handles the result of a native ad request for a NativeAdView. Failed requests are retried up to
 * a limit. Loaded ads are queued and the oldest one is shown.
 */
package app.ad.tt;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.util.List;

public class NativeAdLoader implements TTAdNative.NativeAdListener {
    public final NativeAdView adView;

    @Override
    public void onError(int code, String message) {
        Log.d("gamesdk_InterAD", message);
        // With the limit of 4, a request can fail five times (the first try plus four retries).
        // After that it stops, marks nothing bound and reports code 21.
        if(this.adView.retryCount < 4){
            this.adView.retryCount += 1;
            if(this.adView.adNative != null){
                this.adView.adNative.loadNativeAd(this.adView.adSlot, this.adView.nativeListener);
            }
        }
        else {
            this.adView.adBound = false;
            this.adView.reportEvent((byte) 21, "");
        }
    }

    @Override
    public void onNativeAdLoad(List<TTNativeAd> ads) {
        if (ads == null || ads.size() <= 0) {
            this.adView.adBound = false;
            return;
        }

        // New ads are appended after any still queued, and showNextAd binds the head of the list.
        this.adView.adList.addAll(ads);
        // Logs the title of every queued ad, including ones left from earlier loads.
        for(TTNativeAd ad: this.adView.adList) {
            Log.d("gamesdk_InterAD", "头条：onNativeAdLoad mTTPosId: " + this.adView.posId + " size: " + ad.getTitle());

        }
        this.adView.showNextAd();
    }

    public NativeAdLoader(NativeAdView adView) {
        this.adView = adView;
    }
}
