/*
 * Receives native ad load results for a NativeBannerAd. Errors are logged and reported as action
 * 21. Each loaded ad's title and image mode are logged, and then the whole list is appended to the
 * owner's adList.
 */
package app.dorbelix.listeners;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.util.List;

public class BannerNativeListener implements TTAdNative.NativeAdListener {

    public final NativeBannerAd owner;

    public BannerNativeListener(NativeBannerAd nativeBannerAd) {
        this.owner = nativeBannerAd;
    }

    @Override
    public void onError(int code, String message) {
        Log.d("gamesdk_ttBannerAd", "loadBannerAd mNativeBannerId onError code: " + code + " msg: " + message);
        this.owner.reportEvent((byte) 21);
    }

    @Override
    public void onNativeAdLoad(List<TTNativeAd> list) {
        if (!list.isEmpty()) {
            for (TTNativeAd ad : list) {
                StringBuilder sb = new StringBuilder();
                sb.append("loadBannerAd onNativeAdLoad:");
                sb.append(ad.getTitle());
                sb.append(",");
                sb.append(ad.getImageMode());
                Log.d("gamesdk_ttBannerAd", sb.toString());
            }
            // Appended rather than replaced, so adList grows with each successful load; an empty
            // list adds nothing.
            this.owner.adList.addAll(list);
        }
    }
}
