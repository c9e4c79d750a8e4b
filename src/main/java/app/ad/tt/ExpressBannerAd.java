/*
 * Loads template banner ads through the ad SDK and puts the rendered view into a host container.
 * loadBannerAd builds or reuses an AdSlot and requests one express banner with an
 * ExpressBannerListener. That listener stores the ads, attaches callbacks through
 * setInteractionListeners and renders the first ad, and ExpressBannerInteraction.onRenderSuccess
 * passes the view back in adView. showAd uses state to remember a pending show, and every
 * successful show also starts loading the next banner. The caller must set container before showAd
 * can display anything.
 */
package app.ad.tt;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import app.game.category.AdIdProvider;
import app.gamesdk2.DeviceUtils;
import app.report.AdActionReport;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.ArrayList;
import java.util.List;

public class ExpressBannerAd {
    public TTNativeExpressAd.ExpressAdInteractionListener interactionListener;
    public View adView;
    public Activity activity;
    public AdSlot adSlot;
    public String codeId;
    public String gameId;
    /**
     * Starts at 3, the no-container value, until showAd first runs.
     */
    public int state = 3;
    public String gameName;
    public TTAdNative adNative;
    public ViewGroup container;
    public List<TTNativeExpressAd> ads = new ArrayList<>();

    public ExpressBannerAd(Activity activity) {
        DeviceUtils.dpToPx(activity, 142.0f);
        DeviceUtils.dpToPx(activity, 121.0f);
        this.activity = activity;
    }

    /**
     * Only the action byte changes between reports: the listeners pass 1 for a show, 2 for a
     * click, 21 for a load error and 40 for a render failure.
     */
    public final void reportEvent(byte action) {
        new AdActionReport().reportAd(this.gameId, this.codeId, "", action, "模板banner", this.gameId, "模板banner", "今日头条");
    }

    /**
     * One interaction listener is created and then reused for every ad of every load, while each
     * call makes a new dislike callback; a null or empty list does nothing.
     */
    public final void setInteractionListeners(List<TTNativeExpressAd> list) {
        if (list != null && !list.isEmpty()) {
            if (this.interactionListener == null) {
                this.interactionListener = new ExpressBannerInteraction(this);
            }
            ExpressBannerDislikeCallback expressDislike = new ExpressBannerDislikeCallback(this);
            for (TTNativeExpressAd expressAd : list) {
                expressAd.setExpressInteractionListener(this.interactionListener);
                expressAd.setDislikeCallback(this.activity, expressDislike);
            }
        }
    }

    public void loadBannerAd(String codeId, String gameId, String gameName) {
        if (TextUtils.isEmpty(codeId)) {
            Log.d("gamesdk_ExpressBanner", "loadBannerAd codeId is empty");
            return;
        }
        Log.d("gamesdk_ExpressBanner", "loadBannerAd mNativeBannerId:" + codeId);
        AdIdProvider.loadAds();
        // The slot is rebuilt only when the code id changes
        if (this.adSlot == null || !this.codeId.equals(codeId)) {
            // Asks for a single ad at most 320 wide, with a 640 by 320 image size.
            this.adSlot = new AdSlot.Builder().setCodeId(codeId).setExpressViewAcceptedSize(320.0f, 0.0f).setImageAcceptedSize(640, 320).setSupportDeepLink(true).setAdCount(1).build();
        }
        this.codeId = codeId;
        this.gameId = gameId;
        this.gameName = gameName;
        // The loader is created once and reused; if creating it throws, it stays null and the load
        // ends quietly below.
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

        // The result arrives later, in ExpressBannerListener, not in this call.
        this.adNative.loadBannerExpressAd(this.adSlot, new ExpressBannerListener(this));
    }

    // State: 1 shown, 2 waiting for a rendered view, 3 no container
    public final boolean showAd(Activity activity) {
        if (this.container == null) {
            this.state = 3;
            return false;
        } else if (this.adView == null) {
            this.state = 2;
            loadBannerAd(this.codeId, this.gameId, this.gameName);
            return false;
        } else {
            try {
                this.state = 1;
                // Clearing first detaches adView if it is already in the container, since adding a
                // view that still has a parent throws.
                this.container.removeAllViews();
                this.container.addView(this.adView);
                this.container.setVisibility(View.VISIBLE);
                // Starts loading the next banner; adView keeps the shown view until the next
                // render success replaces it.
                loadBannerAd(this.codeId, this.gameId, this.gameName);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }
}
