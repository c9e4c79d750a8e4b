package app.ad.tt;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

public class ExpressBannerListener implements TTAdNative.NativeExpressAdListener {
    public final ExpressBannerAd banner;

    public ExpressBannerListener(ExpressBannerAd expressBannerAd) {
        this.banner = expressBannerAd;
    }

    @Override
    public void onError(int code, String message) {
        Log.d("gamesdk_ExpressBanner", "loadExpressBannerAd  onError - " + message);
        this.banner.reportEvent((byte) 21);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        if (!list.isEmpty()) {
            // Every loaded ad is queued and given listeners, but only the first is rendered now.
            // Its view reaches the banner in onRenderSuccess.
            // Only the latest load's ads are kept; earlier ones are shown or replaced.
            this.banner.ads.clear();
            this.banner.ads.addAll(list);
            Log.d("gamesdk_ExpressBanner", "load success express banner : " + list.size());
            this.banner.setInteractionListeners(list);
            list.get(0).render();
            // This only removes from the SDK's list; the rendered ad stays in ads.
            list.remove(0);
        }
    }
}
