/*
 * Receives the result of an interaction express ad load for ExpressInteractionAd. An error is
 * logged and reported as action 21. A non-empty list replaces the owner's ads and gets listeners,
 * and its first ad becomes owner.ad and is rendered; an empty list changes nothing.
 */
package app.ad.tt;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

public class ExpressInteractionListener implements TTAdNative.NativeExpressAdListener {
    public final ExpressInteractionAd owner;

    public ExpressInteractionListener(ExpressInteractionAd expressInteractionAd) {
        this.owner = expressInteractionAd;
    }

    @Override
    public void onError(int code, String message) {
        Log.d("gamesdk_ExpressInterac", "loadExpressBannerAd  onError - " + message);
        this.owner.reportEvent((byte) 21);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        if (!list.isEmpty()) {
            // Only the latest load's ads are kept; earlier ones are shown or replaced.
            this.owner.ads.clear();
            this.owner.ads.addAll(list);
            Log.d("gamesdk_ExpressInterac", "load success express banner : " + list.size());
            this.owner.setInteractionListeners(list);
            this.owner.ad = list.get(0);
            // The render outcome arrives in ExpressInteractionAdListener, which either shows a
            // pending ad or clears owner.ad.
            this.owner.ad.render();
            // Emptying the SDK's list after copying leaves owner.ads as the place that still holds
            // these ads.
            list.clear();
        }
    }
}
