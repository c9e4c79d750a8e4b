/*
 * Loads full-screen video ads for an ad position and keeps the latest loaded ad in fullScreenAd.
 * loadAd builds or reuses the AdSlot and passes a FullScreenVideoLoader that points back to this
 * manager. That loader stores the ad and attaches a FullScreenVideoInteraction, whose callbacks
 * call reportEvent here. posId, gameName and gameId keep the values of the last successful loadAd
 * call, and reporting reads them.
 */
package app.ad.tt;

import android.app.Activity;

import app.gamesdk2.SdkInfo;
import app.report.AdActionReport;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

public class FullScreenAdManager {

    public Activity activity;
    public AdSlot adSlot;
    public TTAdNative adNative;
    public String posId;
    public String gameName;
    public String gameId;
    public TTFullScreenVideoAd fullScreenAd = null;

    /**
     * posId and gameName start as empty strings, so the equals check in loadAd works before the first
     * load.
     */
    public FullScreenAdManager(Activity activity){
        this.activity = activity;
        this.posId = "";
        this.gameName = "";
    }

    public void loadAd(String posId, String gameName, String gameId){
        // An empty position id loads nothing and leaves the earlier posId, gameName and gameId in
        // place.
        if(posId.isEmpty()){
            return;
        }

        // The native loader is created once and reused. If the SDK returns null, the call ends
        // early and the next loadAd tries again.
        if(this.adNative == null){
            this.adNative = TTAdSdk.getAdManager().createAdNative(SdkInfo.context);
            if(this.adNative == null){
                return;
            }
        }

        // Compares with the previous posId before it is overwritten below, so the slot is rebuilt
        // only on first use or when the position changes.
        if(this.adSlot == null || !this.posId.equals(posId)){
            // 广告位为空或发生变化时重新创建 AdSlot
            this.adSlot = new AdSlot.Builder()
                    .setCodeId(posId)
                    .setSupportDeepLink(true)
                    //期望的图片宽高
                    .setImageAcceptedSize(1080, 1920)
                    .setOrientation(1)
                    .build();
        }
        this.posId = posId;
        this.gameName = gameName;
        this.gameId = gameId;
        // The load is asynchronous: fullScreenAd is set later by the loader callback, not here.
        this.adNative.loadFullScreenVideoAd(this.adSlot, new FullScreenVideoLoader(this));
    }

    /**
     * action is an event code passed through unchanged. Each report uses posId and gameName as
     * they are when it is sent.
     */
    public void reportEvent(byte action) {
        AdActionReport collector = new AdActionReport();
        collector.reportAd("key_ad_tt",
                this.posId,
                this.gameName,
                action,
                "游戏内全屏视频", this.gameName,
                "全屏视频",
                "今日头条");
    }
}
