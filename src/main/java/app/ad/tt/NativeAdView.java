/*
 * Binds native ads to a fixed layout inside a container and cycles through them. The constructor
 * finds the child views and sizes the image. loadAd requests ads with a NativeAdLoader as
 * listener, and that loader queues the results and calls showNextAd. showNextAd binds the head of
 * adList, registers its views with a NativeAdInteraction, then removes it. The close area hides
 * the container and calls showNextAd again, which fetches more once the queue is empty. Callers
 * set posId, gameName and gameId on the public fields; posId must be non-null before loadAd, which
 * dereferences it.
 */
package app.ad.tt;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.gamesdk2.DeviceUtils;
import app.gamesdk2.SdkInfo;
import app.report.AdActionReport;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.cmcm.cmgame.R;

import game.util.GameUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Native ad shown inside the given container. Ads wait in adList and are shown one at a time.
 * adBound is true while one is bound to the views, ready to be shown.
 */
public class NativeAdView {

    public String gameName;
    public boolean adBound = false;

    public ViewGroup container;
    public String posId;
    public ImageView imageView;
    public ImageView iconView;
    public TextView titleView;
    public TextView descView;
    public Button downloadButton;
    public Button detailButton;
    public ImageView logoView;

    public String gameId;
    public AdSlot adSlot;

    public List<String> adPriority = new ArrayList<>();
    public TTAdNative adNative;
    public TTAdNative.NativeAdListener nativeListener;
    public TTAdNative.InteractionAdListener interactionListener;

    /**
     * Counts retries of a failed load; NativeAdLoader gives up after four. It is reset whenever a
     * load is started or an ad is shown.
     */
    public int retryCount = 0;
    /**
     * Guards impression reporting so that it happens once per bound ad.
     */
    public boolean reported = false;
    public List<TTNativeAd> adList = new ArrayList<>();

    public void loadAd(){
        if(this.posId.isEmpty()){
            return;
        }
        // The client and slot are rebuilt only when one of them is missing. Once both exist, the
        // slot keeps the posId it was built with.
        if(this.adNative == null || this.adSlot == null){
            // If creating the client throws, adNative stays null. The slot is still built, but the
            // request below is skipped.
            try{
                this.adNative = TTAdSdk.getAdManager().createAdNative(SdkInfo.context);
            }catch(Exception e){
                e.printStackTrace();
            }

            this.adSlot = new AdSlot.Builder()
                    .setCodeId(posId)
                    .setSupportDeepLink(true)
                    .setNativeAdType(2)
                    .setImageAcceptedSize(720, 380)
                    .setRewardName("金币") //奖励的名称
                    .setRewardAmount(3)   //奖励的数量
                    .setAdCount(1)
                    .setUserID("user123")//用户id
                    .build();

            Log.d("gamesdk_InterAD", "initAd mTTPosId: " + this.posId);
        }

        // A new listener is made on each call and kept, so retries and refetches from showNextAd
        // reuse it.
        this.nativeListener = new NativeAdLoader(this);
        if(this.adNative != null){
            this.adNative.loadNativeAd(this.adSlot, nativeListener);
        }
        // The request completes asynchronously, so its retries start counting from zero.
        this.retryCount = 0;
    }

    public void showNextAd(){
        try {
            // Empty queue: mark nothing bound and request more. The existing client, slot and
            // listener are reused when all three are present; otherwise loadAd creates them.
            if(this.adList == null || this.adList.size() <= 0){
                this.adBound = false;
                if(this.adNative != null && this.adSlot != null && this.nativeListener != null){
                    this.adNative.loadNativeAd(this.adSlot, this.nativeListener);
                    this.retryCount = 0;
                }
                else {
                    this.loadAd();
                }
                return;
            }
            // Takes the oldest ad. It is removed only after binding and registration, because any
            // exception skips to the catch below.
            this.adBound = true;
            TTNativeAd ad = this.adList.get(0);
            this.bindAd(ad);
            this.registerAdView(ad);
            this.adList.remove(ad);
            this.retryCount = 0;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Reports with an empty description.
     */
    public void reportEvent(byte action) {
        this.reportEvent(action, "");
    }

    /**
     * desc carries the ad title when one is known. The placement and type labels are fixed for
     * this view.
     */
    public void reportEvent(byte action, String desc) {
        AdActionReport collector = new AdActionReport();
        collector.reportAd(gameName,
                this.posId,
                desc,
                action,
                "游戏内插屏", gameName,
                "插屏",
                "今日头条");
    }

    public NativeAdView(ViewGroup container) {
        this.container = container;
        // gameName has not been assigned at this point, so this always logs null.
        Log.d("gamesdk_InterAD", "mGameName - " + this.gameName);
        // adPriority starts empty from its declaration, so this branch always runs and the list
        // holds only the default key.
        if(this.adPriority.isEmpty()){
            this.adPriority.add("key_ad_tt");
            Log.d("gamesdk_InterAD", "initAdPriority default ad：key_ad_tt");
        }

        // The container must hold all of these ids. The layout-param casts below need the image
        // and logo views to sit in a RelativeLayout.
        this.imageView = this.container.findViewById(R.id.image_view_ad);
        this.iconView = this.container.findViewById(R.id.icon_ad);
        this.titleView = this.container.findViewById(R.id.ad_title);
        this.descView = this.container.findViewById(R.id.text_ad);
        this.downloadButton = this.container.findViewById(R.id.button_ad_download);
        this.detailButton = this.container.findViewById(R.id.button_ad_detail);
        this.logoView = this.container.findViewById(R.id.old_interaction_ad_logo);
        RelativeLayout closeButtonArea = this.container.findViewById(R.id.close_button_area);
        CloseButtonListener closeListener = new CloseButtonListener(this);
        closeButtonArea.setOnClickListener(closeListener);

        // The image height is 0.527 of the screen width. For example, a 1080 px wide screen gives
        // (int) 569.16 = 569 px.
        int imageViewHeight = (int)(DeviceUtils.getScreenWidth(SdkInfo.context) * 0.527);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.imageView.getLayoutParams();
        params.height = imageViewHeight;
        this.imageView.setLayoutParams(params);

        // Puts the logo 30 dp above the image's bottom edge. If 30 dp converts to 90 px, the top
        // margin is 569 - 90 = 479 px.
        int logoTopMargin = (int) (imageViewHeight - DeviceUtils.dpToPx(SdkInfo.context, 30.0F));
        RelativeLayout.LayoutParams logoParams = (RelativeLayout.LayoutParams) this.logoView.getLayoutParams();
        logoParams.topMargin = logoTopMargin;
        this.logoView.setLayoutParams(logoParams);
    }

    public void bindAd(TTNativeAd ad){
        try {
            if(ad == null){
                return ;
            }
            Log.d("gamesdk_InterAD", "bindTouTiaoAd mTTPosId: " + this.posId);
            // Icon and main image load only when a URL exists. Otherwise those views keep what the
            // previous ad showed.
            if (ad.getIcon() != null && !TextUtils.isEmpty(ad.getIcon().getImageUrl())) {
                GameUtils.loadImage(SdkInfo.context, ad.getIcon().getImageUrl(), this.iconView);
            }

            // Only the first entry of the image list is used.
            if (ad.getImageList() != null && ad.getImageList().size() > 0 && !TextUtils.isEmpty(ad.getImageList().get(0).getImageUrl())) {
                GameUtils.loadImage(SdkInfo.context, ad.getImageList().get(0).getImageUrl(), this.imageView);
            }

            // Text and logo are set without null checks. Any exception is caught below, and the
            // rest of the binding is skipped.
            this.descView.setText(ad.getDescription());
            this.titleView.setText(ad.getTitle());

            Bitmap adLogo = ad.getAdLogo();
            this.logoView.setImageBitmap(adLogo);

            //详情 下载按钮
            if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                // Download-type ads show the download button; every other interaction type shows
                // the detail button.
                this.downloadButton.setVisibility(View.VISIBLE);
                this.detailButton.setVisibility(View.GONE);
            } else {
                this.downloadButton.setVisibility(View.GONE);
                this.detailButton.setVisibility(View.VISIBLE);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //可以被点击的view，同时用作点击区域和创意区域
    public void registerAdView(TTNativeAd ad){
        // Cleared so that the first onAdShow for the newly registered ad is reported.
        this.reported = false;
        List<View> clickViews = new ArrayList<>();
        clickViews.add(this.imageView);
        clickViews.add(this.downloadButton);
        clickViews.add(this.detailButton);
        clickViews.add(this.iconView);
        clickViews.add(this.titleView);
        clickViews.add(this.descView);
        // The listener reads this view's fields when its callbacks fire, so reports use the posId,
        // gameId and gameName current at that time.
        ad.registerViewForInteraction(container, clickViews, clickViews, new NativeAdInteraction(this));
    }
}
