/*
 * Shows a non-cancelable reward dialog in a fullscreen, untitled window. The dialog is built from
 * the VmRewardInfo passed in the intent under REWARD_INFO, and dismissing it runs FinishCallback.
 * requestReward sends a claim to the account API. The two loaders request either a full-screen
 * video ad or a rewarded video ad. Each loader puts its own complete and error claim tasks into an
 * AdParams and hands that to its listener. Both loaders share the static ad manager in
 * AdSdkManager and create it on first use.
 */
package com.garlarix.controller;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import game.util.GameUtils;
import app.base.AppContext;
import app.dialog.OverlayDialog;
import app.util.ViewUtils;
import ads.sdk.AdSdkManager;
import reward.FinishCallback;
import reward.RewardAddCallback;
import reward.RewardVideoErrorClaimTask;
import reward.RewardVideoCompleteClaimTask;
import reward.FullScreenErrorClaimTask;
import reward.FullScreenCompleteClaimTask;
import reward.RewardViewBinder;
import app.remote.api.AccountApi;
import app.reward.AdLoadListener;
import app.reward.AdParams;
import app.reward.RewardVideoLoader;

import com.android.base.controller.BaseActivity;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.garlarix.R;
import com.garlarix.remote.model.VmRewardInfo;

public class RewardDuringGameAct extends BaseActivity {

    public OverlayDialog dialog;

    public VmRewardInfo rewardInfo;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this runs ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_dialog_base);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // This is null if the intent lacks the extra; RewardViewBinder receives whatever is read
        // here.
        rewardInfo = (VmRewardInfo) getIntent().getSerializableExtra("REWARD_INFO");
        dialog = OverlayDialog.newInstance(R.layout.dialog_reward)
                .setShowCallback(new RewardViewBinder(this, rewardInfo))
                .setCancelable(false)
                .setDismissCallback(new FinishCallback(this))
                .showInActivity(this);
    }

    public final void requestReward(final String btnTitle, final int doubleTimes) {
        AccountApi.AccountApiHolder.INSTANCE.claimGameReward(btnTitle, doubleTimes).subscribe(new RewardAddCallback(this, null));
    }

    public void loadFullScreenVideo(final String extendType, final String tag) {
        // Both loaders tag the request with the same position label; only the listener, claim
        // tasks and slot options differ.
        final AdParams request = new AdParams(this, extendType, tag, "弹窗");
        request.completeCallback = new FullScreenCompleteClaimTask(this);
        request.errorCallback = new FullScreenErrorClaimTask(this);

        // The request is tracked before the SDK is touched, so it is logged even when loading
        // later fails.
        GameUtils.trackAd(request.title, request.slotId, request.type, "request");
        final String codeId = request.codeId;
        final AdLoadListener listener = new AdLoadListener(request);
        final String appId = AdSdkManager.appId;
        // Created once, then reused by both loaders and every later request.
        if (AdSdkManager.adManager == null) {
            AdSdkManager.adManager = TTAdSdk.getAdManager();
        }
        if (GameUtils.isNotEmptyString(appId)) {
            AdSdkManager.appId = appId;
        }
        // The slot uses the code ID from the AdParams built above and the current screen size as
        // the accepted image size.
        final AdSlot slot = new AdSlot.Builder().setCodeId(codeId).setSupportDeepLink(true)
                .setImageAcceptedSize(ViewUtils.getScreenWidth(), ViewUtils.getScreenHeight())
                .setOrientation(1).build();
        // The listener receives the load result, and the claim tasks set above reach it through
        // its AdParams.
        AdSdkManager.adManager.createAdNative(AppContext.instance.getApplicationContext())
                .loadFullScreenVideoAd(slot, listener);
    }

    public void loadRewardVideo(final String extendType, final String tag) {
        final AdParams request = new AdParams(this, extendType, tag, "弹窗");
        request.completeCallback = new RewardVideoCompleteClaimTask(this);
        request.errorCallback = new RewardVideoErrorClaimTask(this);

        GameUtils.trackAd(request.title, request.slotId, request.type, "request");
        final String codeId = request.codeId;
        final RewardVideoLoader listener = new RewardVideoLoader(request);
        final String appId = AdSdkManager.appId;
        if (AdSdkManager.adManager == null) {
            AdSdkManager.adManager = TTAdSdk.getAdManager();
        }
        if (GameUtils.isNotEmptyString(appId)) {
            AdSdkManager.appId = appId;
        }
        // Unlike the full-screen slot, this one asks for exactly one ad and sets an empty user ID.
        final AdSlot slot = new AdSlot.Builder().setCodeId(codeId).setSupportDeepLink(true).setAdCount(1)
                .setImageAcceptedSize(ViewUtils.getScreenWidth(), ViewUtils.getScreenHeight())
                .setUserID("").setOrientation(1).build();
        AdSdkManager.adManager.createAdNative(AppContext.instance.getApplicationContext())
                .loadRewardVideoAd(slot, listener);
    }

    public static OverlayDialog getDialog(RewardDuringGameAct act) {
        return act.dialog;
    }

    public static void requestRewardFor(RewardDuringGameAct act, String btnTitle, int doubleTimes) {
        act.requestReward(btnTitle, doubleTimes);
    }

    public static VmRewardInfo getRewardInfo(RewardDuringGameAct act) {
        return act.rewardInfo;
    }

}
