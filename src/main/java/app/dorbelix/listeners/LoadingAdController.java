/*
 * Loads native ads into a queue and shows them one at a time in a card view. requestAd fetches one
 * ad per call, and NativeAdLoadCallback appends it to adList; with autoShow it binds straight away
 * through bindAd. bindAd pops the head of the queue, fills the inflated card, registers clicks,
 * starts AdCountDownTimer and requests the next ad. The container, game id and stats id are kept
 * in fields because the load callback and the interaction listener read them later.
 */
package app.dorbelix.listeners;

import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.cmcm.cmgame.R;

import java.util.ArrayList;
import java.util.List;

import util.text.StringUtils;
import game.util.GameUtils;
import app.gamesdk2.GameAdHelper;
import app.gamesdk2.SdkInfo;
import app.report.AdActionReport;

/**
 * 开屏大卡
 */
public class LoadingAdController {
    public FrameLayout adImageContainer;
    public ImageView adImageView;
    public LinearLayout adTitleContainer;
    public TextView adDescView;
    public TextView adTitleView;
    public ImageView adLogoView;
    public TextView autoCloseTipView;
    public CountDownTimer countDownTimer;
    public TTAdNative adNative;
    public String codeId;
    /**
     * FIFO queue of loaded ads: the load callback appends to it and bindAd removes from index 0.
     */
    public List<TTNativeAd> adList = new ArrayList<>();
    public String gameId;
    public String statsId;
    /**
     * Set by loadAndShowAd and bindAd. An autoShow load callback binds into whichever container
     * was saved here.
     */
    public ViewGroup adContainer;
    public View adRootView;
    public AdSlot adSlot;
    public String adTitle;

    public LoadingAdController(String codeId) {
        this.codeId = codeId;
    }

    /**
     * Saves the target before requesting, so the autoShow callback can bind there once an ad
     * arrives. If the load fails, nothing is shown.
     */
    public void loadAndShowAd(ViewGroup adContainer, String gameId, String statsId) {
        Log.d("gamesdk_ttNativeAd", StringUtils.newBuilder("loadAndShowAd mCodeId:").append(codeId).toString());
        this.adContainer = adContainer;
        this.gameId = gameId;
        this.statsId = statsId;
        requestAd(true);
    }

    public void requestAd(boolean autoShow) {
        Log.d("gamesdk_ttNativeAd", StringUtils.newBuilder("loadNativeAd mCodeId:").append(this.codeId).toString());
        // The slot is built once and reused: one ad per request, with 720x380 images.
        if (this.adSlot == null) {
            this.adSlot = new AdSlot.Builder().setCodeId(codeId).setSupportDeepLink(true).
                    setImageAcceptedSize(720, 380).setNativeAdType(2)
                    .setAdCount(1).setUserID("user123").build();
        }
        if (this.adNative == null) {
            try {
                this.adNative = TTAdSdk.getAdManager().createAdNative(SdkInfo.context);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        // If creating the ad native throws, the error is only printed and this request is dropped.
        // adNative stays null, so a later call tries to create it again.
        if (this.adNative == null) {
            return;
        }
        this.adNative.loadNativeAd(this.adSlot, new NativeAdLoadCallback(this, autoShow));
    }

    public final void reportEvent(byte action) {
        new AdActionReport().reportAd(this.gameId, this.codeId, this.adTitle, action,
                "\u5f00\u5c4f\u5927\u5361", "\u5f00\u5c4f\u5927\u5361",
                "\u5927\u5361", "\u4eca\u65e5\u5934\u6761");
    }

    /**
     * Returns true only when an ad was taken from the queue and bound without an exception. It
     * returns false when the queue was empty, which hides the card, or when binding threw.
     */
    public boolean bindAd(ViewGroup adContainer, String gameId, String statsId) {
        this.adContainer = adContainer;
        this.gameId = gameId;
        this.statsId = statsId;

        boolean res = false;
        // The card layout is inflated once and its views are cached; later binds reuse the same
        // root view.
        if (this.adRootView == null) {
            this.adRootView = LayoutInflater.from(this.adContainer.getContext()).inflate(R.layout.cmgame_sdk_loading_interaction_ad_layout, null, false);
            this.adImageContainer = this.adRootView.findViewById(R.id.ad_image_lay);
            this.adTitleContainer = this.adRootView.findViewById(R.id.ad_title_lay);
            this.adImageView = this.adRootView.findViewById(R.id.image_view_ad);
            this.adTitleView = this.adRootView.findViewById(R.id.ad_title);
            this.adDescView = this.adRootView.findViewById(R.id.ad_desc);
            this.autoCloseTipView = this.adRootView.findViewById(R.id.auto_close_tip);
            this.adLogoView = this.adRootView.findViewById(R.id.ad_logo);
        }

        if (this.adList.isEmpty()) {
            Log.d("gamesdk_ttNativeAd", "bindAd ad is empty");

            // With an empty queue, a load starts without autoShow. The ad it brings is only queued
            // for the next bindAd call.
            requestAd(false);
            this.adRootView.setVisibility(View.GONE);
            this.adContainer.setVisibility(View.GONE);
            return res;
        }

        try {
            Log.d("gamesdk_ttNativeAd", "bindAd showAd");

            // The timer is created once, so the configured countdown (default 5 seconds, ticking
            // every 500 ms) is read only on the first show. start() restarts it on later binds,
            // once the ad is bound.
            if (this.countDownTimer == null) {
                // The config value is in seconds, so 5 becomes a 5000 ms countdown.
                final int delay = GameAdHelper.getAdConfigValue(this.gameId, "loading_ad_countdown_time", 5);
                this.countDownTimer = new AdCountDownTimer(this, delay * 1000, 500L);
            }

            // 展示广告
            // The ad leaves the queue before its image and texts are applied, so one that throws
            // below is dropped instead of failing every later bind.
            TTNativeAd ttNativeAd = this.adList.remove(0);

            final List<TTImage> imageList = ttNativeAd.getImageList();
            GameUtils.loadImage(SdkInfo.context, imageList.get(0).getImageUrl(), this.adImageView);
            this.adTitle = ttNativeAd.getTitle();

            this.adTitleView.setText("[" + this.adTitle + "]");
            this.adDescView.setText(ttNativeAd.getDescription());
            this.adLogoView.setImageBitmap(ttNativeAd.getAdLogo());

            List<View> clickViews = new ArrayList<>();
            clickViews.add(this.adImageContainer);
            clickViews.add(this.adTitleContainer);

            this.adRootView.setVisibility(View.VISIBLE);
            // Removing before adding lets a repeat bind reuse the same root view, because addView
            // throws if the child still has a parent.
            this.adContainer.removeView(this.adRootView);
            this.adContainer.addView(this.adRootView);
            this.adContainer.setVisibility(View.VISIBLE);

            // 交互ViewGroup
            ViewGroup interactionGroup = this.adContainer;
            List<View> creativeViewList = clickViews;
            List<View> clickableViewList = clickViews;
            // The container is the interaction group, and the image and title areas serve as both
            // the creative and the clickable views. Clicks elsewhere on the card are not
            // registered with the ad.
            ttNativeAd.registerViewForInteraction(interactionGroup, creativeViewList, clickableViewList,
                    new NativeAdInteractionListener(this));
            this.countDownTimer.start();

            // The next ad is requested right after binding, without autoShow, so the queue is
            // refilled for the following bind.
            requestAd(false);
            res = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }
}
