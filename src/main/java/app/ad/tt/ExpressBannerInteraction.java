/*
 * Turns express banner callbacks into reports and hands rendered views back to ExpressBannerAd. A
 * click or a show sends action 2 or 1 and informs GameAdHelper.prepareAdConfig. A render failure
 * reports 40 and logs the code. A render success stores the view and finishes a show that was
 * waiting for it.
 */
package app.ad.tt;

import android.util.Log;
import android.view.View;

import app.gamesdk2.GameAdHelper;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

public class ExpressBannerInteraction implements TTNativeExpressAd.ExpressAdInteractionListener {
    public final ExpressBannerAd banner;

    public ExpressBannerInteraction(ExpressBannerAd expressBannerAd) {
        this.banner = expressBannerAd;
    }

    @Override
    public void onAdClicked(View view, int type) {
        this.banner.reportEvent((byte) 2);
        // Passes gameName and 7, where the native banner passes scene and 3.
        GameAdHelper.prepareAdConfig(banner.gameName, 7, 2);
    }

    @Override
    public void onAdShow(View view, int type) {
        this.banner.reportEvent((byte) 1);
        GameAdHelper.prepareAdConfig(banner.gameName, 7, 1);
    }

    @Override
    public void onRenderFail(View view, String message, int code) {
        this.banner.reportEvent((byte) 40);
        Log.d("gamesdk_ExpressBanner", "express banner onRenderFail:" + code + ":" + message);
    }

    // State 2 means a show was requested before the view was ready
    @Override
    public void onRenderSuccess(View view, float width, float height) {
        // The view is stored even when no show is pending, so the next showAd can attach it at
        // once.
        this.banner.adView = view;
        if (this.banner.state == 2) {
            this.banner.showAd(banner.activity);
        }
    }
}
