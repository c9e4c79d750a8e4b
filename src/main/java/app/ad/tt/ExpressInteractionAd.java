/*
 * Loads template interaction ads through the ad SDK and shows them over an activity. loadAd builds
 * or reuses an AdSlot and requests one ad with an ExpressInteractionListener. That listener keeps
 * the first returned ad in ad and renders it. ExpressInteractionAdListener then finishes a pending
 * show on render success, or clears ad on failure. showAd with no ad sets state 2 and loads; with
 * an ad, it shows it and loads the next one.
 */
package app.ad.tt;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import app.game.category.AdIdProvider;
import app.gamesdk2.DeviceUtils;
import app.report.AdActionReport;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.ArrayList;
import java.util.List;

public class ExpressInteractionAd {
    public String codeId;
    public TTAdNative adNative;
    public TTNativeExpressAd.ExpressAdInteractionListener interactionListener;

    public AdSlot adSlot;
    public TTNativeExpressAd ad;
    public Activity activity;
    public String gameId;
    public String gameName;
    /**
     * Starts at 3; showAd only ever sets 1 or 2, so 3 means no show has been asked for yet.
     */
    public int state = 3;
    /**
     * Holds the list from the latest load that returned ads.
     */
    public List<TTNativeExpressAd> ads = new ArrayList<>();

    public ExpressInteractionAd(Activity activity) {
        DeviceUtils.dpToPx(activity, 142.0f);
        DeviceUtils.dpToPx(activity, 121.0f);
        this.activity = activity;
    }

    /**
     * Same report as the banner's, with this ad's own labels; the listeners pass 1 show, 2 click,
     * 21 load error, 40 render failure.
     */
    public final void reportEvent(byte action) {
        new AdActionReport().reportAd(this.gameId, this.codeId, "", action, "模板插屏", this.gameId, "模板插屏", "今日头条");
    }

    /**
     * The interaction listener is made once and shared by all loads; each call makes a new dislike
     * callback, and a null or empty list is ignored.
     */
    public final void setInteractionListeners(List<TTNativeExpressAd> list) {
        if (list != null && !list.isEmpty()) {
            if (this.interactionListener == null) {
                this.interactionListener = new ExpressInteractionAdListener(this);
            }
            ExpressInteractionDislikeCallback expressDislike = new ExpressInteractionDislikeCallback(this);
            for (TTNativeExpressAd expressAd : list) {
                expressAd.setExpressInteractionListener(this.interactionListener);
                expressAd.setDislikeCallback(this.activity, expressDislike);
            }
        }
    }

    public void loadAd(String codeId, String gameId, String gameName) {
        if (TextUtils.isEmpty(codeId)) {
            Log.d("gamesdk_ExpressInterac", "loadBannerAd codeId is empty");
            return;
        }
        Log.d("gamesdk_ExpressInterac", "loadBannerAd mNativeBannerId:" + codeId);
        AdIdProvider.releaseAds();
        // The slot is rebuilt only when the code id changes
        if (this.adSlot == null || !this.codeId.equals(codeId)) {
            // Requests a single ad, 320 wide, with a 640 by 320 image size.
            this.adSlot = new AdSlot.Builder().setCodeId(codeId).setExpressViewAcceptedSize(320.0f, 0.0f).setImageAcceptedSize(640, 320).setSupportDeepLink(true).setAdCount(1).build();
        }
        this.codeId = codeId;
        this.gameId = gameId;
        this.gameName = gameName;
        // The loader is created once; if creation throws, it stays null and the method returns
        // without loading.
        if (this.adNative == null) {
            try {
                this.adNative = TTAdSdk.getAdManager().createAdNative(this.activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (this.adNative == null) {
            return;
        }

        // The loaded ad and its render result come back later, through the listeners.
        this.adNative.loadInteractionExpressAd(this.adSlot, new ExpressInteractionListener(this));
    }

    // State: 1 shown, 2 waiting for a rendered ad
    public final boolean showAd(Activity activity) {
        Log.d("gamesdk_ExpressInterac", "bindAd");
        // Without a loaded ad, a load is started and state 2 lets the render callback call showAd
        // again.
        if (this.ad == null) {
            this.state = 2;
            loadAd(this.codeId, this.gameId, this.gameName);
            return false;
        }
        try {
            this.state = 1;
            this.ad.showInteractionExpressAd(activity);
            // Starts loading the next ad right after showing, so a later showAd has one ready.
            loadAd(this.codeId, this.gameId, this.gameName);
            return true;
        } catch (Exception e) {
            // State is already 1 here even though the show failed.
            e.printStackTrace();
            return false;
        }
    }
}
