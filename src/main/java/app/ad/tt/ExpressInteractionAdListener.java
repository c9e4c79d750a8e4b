package app.ad.tt;

import android.util.Log;
import android.view.View;

import app.gamesdk2.GameAdHelper;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

public class ExpressInteractionAdListener implements TTNativeExpressAd.ExpressAdInteractionListener {
    public final ExpressInteractionAd owner;

    public ExpressInteractionAdListener(ExpressInteractionAd expressInteractionAd) {
        this.owner = expressInteractionAd;
    }

    @Override
    public void onAdClicked(View view, int type) {
        this.owner.reportEvent((byte) 2);
        // Passes 8, where the express banner passes 7.
        GameAdHelper.prepareAdConfig(owner.gameName, 8, 2);
    }

    @Override
    public void onAdShow(View view, int type) {
        owner.reportEvent((byte) 1);
        GameAdHelper.prepareAdConfig(owner.gameName, 8, 1);
    }

    @Override
    public void onRenderFail(View view, String message, int code) {
        // A failed ad is dropped, so a later showAd loads a new one instead of showing it.
        this.owner.ad = null;
        this.owner.reportEvent((byte) 40);
        Log.d("gamesdk_ExpressInterac", "express banner onRenderFail:" + code + ":" + message);
    }

    // State 2 means a show was requested before the ad was ready
    @Override
    public void onRenderSuccess(View view, float width, float height) {
        // No view is stored here. showAd checks owner.ad, which is set before render is called.
        if (this.owner.state == 2) {
            this.owner.showAd(owner.activity);
        }
    }
}
