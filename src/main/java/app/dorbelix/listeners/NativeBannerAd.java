/*
 * Holds the state of one native banner ad: the loader, the slot, the ids used in reports, and the
 * views a host fills in. loadNativeAd builds or reuses an AdSlot and asks the SDK for one native
 * ad, and BannerNativeListener appends the results to adList. reload repeats the last request with
 * the stored ids. reportEvent sends ad actions for the listeners, and updateWidth resizes the
 * image and moves the close button to match.
 */
package app.dorbelix.listeners;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.gamesdk2.DeviceUtils;
import app.gamesdk2.SdkInfo;
import app.report.AdActionReport;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.util.ArrayList;
import java.util.List;

public class NativeBannerAd {
    public String codeId;
    public TTAdNative adNative;
    public ViewGroup parentLayout;

    /**
     * Converted from dp using SdkInfo.context when the object is constructed.
     */
    public int imageHeight = (int) DeviceUtils.dpToPx(SdkInfo.context, 121.0f);
    public int imageWidth = (int) DeviceUtils.dpToPx(SdkInfo.context, 142.0f);
    public TextView descView, titleView;
    public ImageView imageView;
    public View adView;

    public AdSlot adSlot;
    public String gameId;
    public String pageName;
    public String scene;
    public ImageView closeView;
    public List<TTNativeAd> adList = new ArrayList<>();
    /**
     * Set by BannerNativeInteraction on the first show report; it starts false.
     */
    public boolean reported = false;

    public void loadNativeAd(String codeId, String gameId, String scene) {
        // An empty code id ends the call before any slot or loader work.
        if (TextUtils.isEmpty(codeId)) {
            Log.d("gamesdk_ttBannerAd", "loadBannerAd codeId is empty");
            return;
        }
        Log.d("gamesdk_ttBannerAd", "loadBannerAd mNativeBannerId:" + codeId);
        // The slot is rebuilt only when the code id changes
        if (this.adSlot == null || !this.codeId.equals(codeId)) {
            // Asks for a single native ad with a 228 by 150 image size.
            AdSlot.Builder builder = new AdSlot.Builder().setCodeId(codeId).setSupportDeepLink(true).setImageAcceptedSize(228, 150).setNativeAdType(1).setAdCount(1);
            this.adSlot = builder.build();
        }
        this.codeId = codeId;
        this.gameId = gameId;
        this.scene = scene;
        // The loader is created once from SdkInfo.context; if creation throws, it stays null and
        // the load returns without a request.
        if (this.adNative == null) {
            try {
                this.adNative = TTAdSdk.getAdManager().createAdNative(SdkInfo.context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (this.adNative == null) {
            return;
        }

        this.adNative.loadNativeAd(this.adSlot, new BannerNativeListener(this));
    }

    /**
     * Reuses the ids from the last loadNativeAd; before any such call, codeId is null and the
     * empty check stops the load.
     */
    public final void reload() {
        loadNativeAd(codeId, gameId, scene);
    }

    public final void reportEvent(byte action) {
        new AdActionReport().reportAd(gameId, codeId, pageName, action, "原生banner", gameId, "原生banner", "今日头条");
    }

    public final void updateWidth(int width) {
        // imageView and closeView must already be set and laid out with RelativeLayout parameters,
        // or the casts fail.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.imageView.getLayoutParams();
        layoutParams.width = width;
        this.imageView.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams closeParams = (RelativeLayout.LayoutParams) this.closeView.getLayoutParams();
        // Example: a width of 300 px on a screen where 15 dp is 45 px puts the close button's left
        // margin at 255 px.
        closeParams.leftMargin = (int) (((float) width) - DeviceUtils.dpToPx(this.closeView.getContext(), 15.0f));
        this.closeView.setLayoutParams(closeParams);
    }
}
