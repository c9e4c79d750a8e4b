package com.cmcm.cmgame.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.cmcm.cmgame.R;
import com.cmcm.cmgame.gamedata.bean.CmQuitRecommendInfo;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.misc.view.RefreshNotifyView;
import com.cmcm.cmgame.view.GameMoveView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.data.config.ClassifyCache;
import app.util.Hosts;

import app.ad.tt.ExpressBannerAd;
import app.ad.tt.ExpressInteractionAd;
import app.ad.tt.FullScreenAdManager;
import app.ad.tt.NativeAdView;
import app.dorbelix.listeners.BannerAdInteractionListener;
import app.dorbelix.listeners.BannerAdLoadListener;
import app.dorbelix.listeners.DislikeCallbackListener;
import app.dorbelix.listeners.LoadingAdController;
import app.dorbelix.listeners.LoadingAdManager;
import app.dorbelix.listeners.ProgressChecker;
import app.dorbelix.listeners.RandomAdRunnable;
import app.dorbelix.listeners.RewardAdLoadListener;
import app.dorbelix.listeners.ShowAdRunnable;
import app.dorbelix.listeners.ViewHider;
import app.gamesdk2.GameAdHelper;
import app.report.AdActionReport;
import app.dorbelix.listeners.CloseClickListener;
import app.dorbelix.listeners.GameActivityRef;
import app.dorbelix.listeners.GameQuitCallback;
import app.dorbelix.listeners.MuteRunnable;
import app.dorbelix.listeners.ProgressAnimatorListener;
import app.dorbelix.listeners.NativeBannerAd;
import app.dorbelix.listeners.ReloadClickListener;
import app.dorbelix.listeners.RewardAdInteractionListener;
import app.dorbelix.listeners.WebTouchListener;
import app.game.category.AdIdProvider;
import app.gamesdk.CmGameSdk;
import app.gamesdk.PlayTimeTracker;
import app.gamesdk.QuitDialog;
import app.gamesdk2.DragUtils;
import app.gamesdk2.HomeKeyWatcher;
import app.gamesdk2.SdkInfo;
import app.gamesdk2.WebViewModule;
import app.gamesdk2.WebViewModuleImpl;
import app.overlay.OverlayItem;
import app.report.ReportManager;

/**
 * The H5 game screen: a web view showing the game's page, its loading bar, the banner slot and
 * the reward-video state the ad listeners read and write through the static accessors below.
 */
public class H5GameActivity extends Activity {
    /**
     * Key of the GameInfo's Gson JSON in the start intent.
     */
    private static final String EXTRA_GAME_INFO = "ext_game_info";
    /** How long the loading bar takes to reach 100. */
    public static final long LOADING_MILLIS = 6000;

    /** The report item of the launch in progress (not parcelable, so handed over here). */
    private static ReportManager.ReportItem pendingReportItem;

    private GameInfo gameInfo;
    private ReportManager.ReportItem reportItem;
    private String gameId;
    private String gameUrl;
    private String pageId;

    private WebView webView;
    private WebViewModule webViewModule;
    private ViewGroup bannerContainer;
    private View bannerView;
    private View loadingView;
    private ProgressBar progressBar;
    private TextView progressText;
    private RefreshNotifyView refreshView;
    private HomeKeyWatcher homeKeyWatcher;
    private ValueAnimator progressAnimator;

    private boolean loadFailed;
    private boolean networkError;
    private boolean pageFinished;
    private boolean gameShown;
    private boolean bannerReported;
    /**
     * showRewardAd sets rewardAdShowing and setRewardAdClosed sets rewardAdClosed;
     * isRewardAdShowing needs the first without the second.
     */
    private boolean rewardAdClosed;
    private boolean rewardAdShowing;
    private int bannerTryCount;
    private int rewardTryCount;
    /**
     * progress is the animated bar value. loadingProgress follows it in onProgressChanged and is
     * forced to 100 when the game shows.
     */
    private int progress;
    private int loadingProgress;
    /**
     * From config key interaction_ad_probability, 50 by default; the listeners read it through
     * getAdPlayProb.
     */
    private int adPlayProb;

    private TTBannerAd bannerAd;
    private TTRewardVideoAd rewardVideoAd;
    private ExpressBannerAd expressBannerAd;
    private NativeBannerAd nativeBannerAd;
    private RewardAdInteractionListener rewardAdListener;
    private String rewardVideoAdId;
    private String gameName;
    private TTAdNative adNative;
    private ExpressInteractionAd expressInteractionAd;
    private NativeAdView nativeAdView;
    private FullScreenAdManager fullScreenAdManager;
    private ViewGroup loadingAdContainer;
    private final Handler adHandler = new Handler();

    /**
     * Opens the game screen for gameInfo; reportItem (may be null) says where it was picked.
     */
    public static void start(Context context, GameInfo gameInfo, ReportManager.ReportItem reportItem) {
        Intent intent = new Intent(context, H5GameActivity.class);
        // GameInfo travels as JSON so it need not be Parcelable; onCreate reads it back with Gson.
        intent.putExtra(EXTRA_GAME_INFO, new Gson().toJson(gameInfo));
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-activity context needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Set just before startActivity and cleared in onCreate, so a recreated activity finds
        // null.
        pendingReportItem = reportItem;
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cmgame_sdk_activity_h5_game);
        // A missing extra gives null from Gson, so gameInfo, and everything read from it below,
        // may be null.
        gameInfo = new Gson().fromJson(getIntent().getStringExtra(EXTRA_GAME_INFO), GameInfo.class);
        reportItem = pendingReportItem;
        pendingReportItem = null;
        gameId = gameInfo != null ? gameInfo.getGameId() : null;
        gameUrl = gameInfo != null ? gameInfo.getGameUrl() : null;
        // A fresh id per screen instance; the web client reads it through getPageId.
        pageId = UUID.randomUUID().toString();

        bannerContainer = findViewById(R.id.cmgame_sdk_banner_container);
        // The banner view is the container itself.
        bannerView = bannerContainer;
        loadingView = findViewById(R.id.cmgame_sdk_loading_layout);
        progressBar = findViewById(R.id.cmgame_sdk_progress_bar);
        progressText = findViewById(R.id.cmgame_sdk_progress_text);
        refreshView = findViewById(R.id.cmgame_sdk_refresh_notify_view);
        refreshView.setOnClickListener(new ReloadClickListener(this));
        findViewById(R.id.cmgame_sdk_close_btn).setOnClickListener(new CloseClickListener(this));

        webView = new WebView(this);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        ((FrameLayout) findViewById(R.id.cmgame_sdk_web_view_container)).addView(webView,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        WebViewModuleImpl module = new WebViewModuleImpl(webView);
        webViewModule = module;
        // The client reads and writes the page state through the setters below.
        webView.setWebViewClient(module.new CmWebViewClient(this));
        // Page script reaches this object as RewardVideoJs.
        webView.addJavascriptInterface(new RewardVideoJs(this).new RewardVideoJsInterface(), "RewardVideoJs");
        webView.setOnTouchListener(new WebTouchListener(this));
        rewardAdListener = new RewardAdInteractionListener(this);
        rewardVideoAdId = AdIdProvider.getRewardVideoId();

        if (SdkInfo.getAppCallBack() != null) {
            SdkInfo.getAppCallBack().onEvent("startGame", gameId);
        }
        OverlayItem overlay = CmGameSdk.INSTANCE.getGameOverlay();
        if (overlay != null && overlay.view != null) {
            ViewGroup root = findViewById(R.id.cmgame_sdk_root);
            // A view can have only one parent, so the overlay is taken off its old one before the
            // move view here is given it.
            if (overlay.view.getParent() != null) {
                ((ViewGroup) overlay.view.getParent()).removeView(overlay.view);
            }
            GameMoveView moveView = new GameMoveView(this);
            moveView.setOverlayItem(overlay);
            root.addView(moveView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            DragUtils.enableDrag(moveView, root, overlay.listener);
        }

        homeKeyWatcher = new HomeKeyWatcher(this);
        homeKeyWatcher.listener = new GameActivityRef(this);
        // ACTION_CLOSE_SYSTEM_DIALOGS is broadcast when the home key is pressed; the receiver is
        // unregistered in onDestroy.
        registerReceiver(homeKeyWatcher.receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

        // Play time counting starts here; finishGame and the home key report it.
        PlayTimeTracker.startPlay(gameInfo != null ? gameInfo.getVersion() : "", gameId);
        // The loading cover and bar start before the page load is asked for.
        setLoadingState(this, true, false);
        initAds();
        if (gameUrl != null) {
            webView.loadUrl(Hosts.resolve(gameUrl));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        webViewModule.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webViewModule.pause();
    }

    @Override
    protected void onDestroy() {
        // Pending ad runnables are dropped first, so none runs on a screen being torn down.
        adHandler.removeCallbacksAndMessages(null);
        // Stops the bar's animator, whose listener holds this activity.
        setLoadingState(this, false, false);
        unregisterReceiver(homeKeyWatcher.receiver);
        OverlayItem overlay = CmGameSdk.INSTANCE.getGameOverlay();
        if (overlay != null && overlay.view != null && overlay.view.getParent() != null) {
            ((ViewGroup) overlay.view.getParent()).removeView(overlay.view);
        }
        // The module is released before the web view it wraps is destroyed.
        webViewModule.release();
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back is handled like the close button, so the quit dialog can appear.
        handleCloseClick(this);
    }

    // ---- page state, read and written by WebViewModuleImpl.CmWebViewClient ----

    public void setLoadFailed(boolean loadFailed) {
        this.loadFailed = loadFailed;
    }

    /**
     * Load reporting is off once a load error has been flagged.
     */
    public boolean shouldReportLoad() {
        return !loadFailed;
    }

    public String getGameUrl() {
        return gameUrl;
    }

    public String getGameId() {
        return gameId;
    }

    public String getPageId() {
        return pageId;
    }

    public void setNetworkError(boolean networkError) {
        this.networkError = networkError;
        // The reload prompt shows exactly while the error flag is set.
        refreshView.setVisibility(networkError ? View.VISIBLE : View.GONE);
    }

    public RefreshNotifyView getRefreshView() {
        return refreshView;
    }

    public void setPageFinished(boolean pageFinished) {
        this.pageFinished = pageFinished;
    }

    public boolean isGameShown() {
        return gameShown;
    }

    public void showGame() {
        // Set first, so a bar reaching 100 afterwards does not show the game again.
        gameShown = true;
        // Marks loading as done, whatever the bar showed.
        loadingProgress = 100;
        setLoadingState(this, false, false);
        webViewModule.setVisibility(View.VISIBLE);
        if (SdkInfo.mute) {
            webView.post(new MuteRunnable(this));
        }
        adHandler.post(new ShowAdRunnable(this));
        // RandomAdRunnable runs dailydelay seconds after the game shows, 30 by default. Example:
        // 30 gives 30000 ms.
        adHandler.postDelayed(new RandomAdRunnable(this),
                GameAdHelper.getAdConfigValue(gameId, "dailydelay", 30) * 1000L);
    }

    // ---- ads ----

    /**
     * Starts every ad kind whose slot id the SDK config names: banners (express, native, plain) in
     * the banner slot, interstitials (express, native), the full-screen and reward videos, and the
     * loading card on the loading cover. The interstitial or banner comes firstinteractiondelay
     * seconds after the start (ProgressChecker).
     */
    private void initAds() {
        gameName = gameInfo != null ? gameInfo.getName() : null;
        adPlayProb = GameAdHelper.getAdConfigValue(gameId, "interaction_ad_probability", 50);
        if (!TextUtils.isEmpty(AdIdProvider.getExpressBannerId())) {
            expressBannerAd = new ExpressBannerAd(this);
            expressBannerAd.container = bannerContainer;
            expressBannerAd.loadBannerAd(AdIdProvider.getExpressBannerId(), gameId, gameName);
        }
        if (!TextUtils.isEmpty(AdIdProvider.getNativeBannerId())) {
            nativeBannerAd = new NativeBannerAd();
            nativeBannerAd.parentLayout = bannerContainer;
            nativeBannerAd.loadNativeAd(AdIdProvider.getNativeBannerId(), gameId, gameName);
        }
        // The plain banner loads whatever the config says, unlike the express and native ones
        // above.
        loadBannerAd(this);
        if (!TextUtils.isEmpty(AdIdProvider.getExpressInteractionId())) {
            expressInteractionAd = new ExpressInteractionAd(this);
            expressInteractionAd.loadAd(AdIdProvider.getExpressInteractionId(), gameId, gameName);
        }
        if (!TextUtils.isEmpty(AdIdProvider.getInterId())) {
            ViewGroup root = findViewById(R.id.cmgame_sdk_root);
            View interaction = getLayoutInflater().inflate(R.layout.cmgame_sdk_interaction_ad_layout, root, false);
            // Added hidden; tryShowInteractionAd makes it visible once an ad is bound.
            interaction.setVisibility(View.INVISIBLE);
            root.addView(interaction);
            nativeAdView = new NativeAdView((ViewGroup) interaction);
            nativeAdView.posId = AdIdProvider.getInterId();
            nativeAdView.gameId = gameId;
            nativeAdView.gameName = gameName;
            nativeAdView.loadAd();
        }
        if (!TextUtils.isEmpty(AdIdProvider.getFullVideoId())) {
            fullScreenAdManager = new FullScreenAdManager(this);
            fullScreenAdManager.loadAd(AdIdProvider.getFullVideoId(), gameName, gameId);
        }
        // The reward video also loads without a config check.
        loadRewardAd();

        // The card preloaded by the last game is shown now (and the next one preloaded); the first
        // game loads one and shows it when it comes.
        loadingAdContainer = new FrameLayout(this);
        ((ViewGroup) loadingView).addView(loadingAdContainer);
        LoadingAdManager loadingAds = LoadingAdManager.getInstance();
        if (loadingAds.loadingAd != null) {
            loadingAds.loadingAd.bindAd(loadingAdContainer, gameId, gameId);
        } else if (!TextUtils.isEmpty(AdIdProvider.getLoadingNativeId())) {
            loadingAds.loadingAd = new LoadingAdController(AdIdProvider.getLoadingNativeId());
            loadingAds.loadingAd.loadAndShowAd(loadingAdContainer, gameId, gameId);
        }
        // Counted from screen creation, not from the game showing. Example: firstinteractiondelay
        // 5 gives 5000 ms.
        adHandler.postDelayed(new ProgressChecker(this),
                GameAdHelper.getAdConfigValue(gameId, "firstinteractiondelay", 5) * 1000L);
    }

    private TTAdNative adNative() {
        // Created on first use and reused for every banner and reward load.
        if (adNative == null) {
            adNative = TTAdSdk.getAdManager().createAdNative(this);
        }
        return adNative;
    }

    /** Shows the loaded full-screen video and loads the next one. */
    private static boolean tryShowFullScreenAd(H5GameActivity activity) {
        FullScreenAdManager manager = activity.fullScreenAdManager;
        if (manager == null || manager.fullScreenAd == null) {
            return false;
        }
        manager.fullScreenAd.showFullScreenVideoAd(activity);
        // Cleared before the reload, so the same video is not shown twice; until the manager holds
        // a new one, this returns false.
        manager.fullScreenAd = null;
        manager.loadAd(manager.posId, manager.gameName, manager.gameId);
        return true;
    }

    // ---- reward video ----

    public void loadRewardAd() {
        AdSlot slot = new AdSlot.Builder().setCodeId(rewardVideoAdId).setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920).setAdCount(1).setOrientation(1).build();
        adNative().loadRewardVideoAd(slot, new RewardAdLoadListener(this));
    }

    /** The page asked for a video: shown when one is loaded; otherwise the page hears it failed. */
    public void requestRewardAd() {
        if (rewardVideoAd != null) {
            showRewardAd();
            return;
        }
        // No video loaded: the page is told at once and a load starts, so a later request may find
        // one.
        callJavascript(this, "javascript:onAdShowFailed()", null);
        loadRewardAd();
    }

    public void showRewardAd() {
        if (rewardVideoAd != null) {
            // Both flags are set before showing; the close callback clears them through
            // setRewardAdClosed.
            rewardAdShowing = true;
            rewardAdClosed = false;
            rewardVideoAd.showRewardVideoAd(this);
        } else {
            // No loop with requestRewardAd: it calls back here only when a video is loaded.
            requestRewardAd();
        }
    }

    public boolean isRewardAdShowing() {
        return rewardAdShowing && !rewardAdClosed;
    }

    /** Follows the loading bar; a bar that reaches 100 shows the game even before the page says it finished. */
    public void onProgressChanged() {
        loadingProgress = progress;
        // The game is shown once at 100; gameShown stops later calls.
        if (loadingProgress >= 100 && !gameShown) {
            showGame();
        }
    }

    // ---- static entries used by the listeners and the quit dialog ----

    /** Ends the game screen (quit dialog, or a recommended game picked instead). */
    public static void finishGame(H5GameActivity activity) {
        // Play time is reported before finish, not in onDestroy.
        PlayTimeTracker.reportNow();
        activity.finish();
    }

    /** The home key leaves the game: the play time so far is reported. */
    public static void onHomeKey(H5GameActivity activity) {
        // The screen stays open; only the time so far is reported.
        PlayTimeTracker.reportNow();
    }

    /** Back or close: asks first when the quit dialog is on, otherwise leaves the game. */
    public static void handleCloseClick(H5GameActivity activity) {
        if (SdkInfo.quitGameConfirmFlag) {
            List<String> games = new ArrayList<>();
            CmQuitRecommendInfo info = ClassifyCache.quitRecommendInfo;
            if (info != null && info.getQuitGameList() != null) {
                for (CmQuitRecommendInfo.QuitRecommendItemBean item : info.getQuitGameList()) {
                    // The current game is left out of the recommendations.
                    if (!TextUtils.equals(item.getGameId(), activity.gameId)) {
                        games.add(item.getGameId());
                    }
                }
            }
            new QuitDialog(activity, 1, games, activity.gameId, new GameQuitCallback(activity)).show();
        } else {
            finishGame(activity);
        }
    }

    public static String getStatsId(H5GameActivity activity) {
        return activity.gameId;
    }

    public static void reportBannerAdEvent(H5GameActivity activity, byte action) {
        new AdActionReport().reportAd(activity.gameName, AdIdProvider.getBannerId(), "", action,
                "banner", activity.gameId, "banner", "今日头条");
    }

    public static void reportRewardAdEvent(H5GameActivity activity, byte action) {
        new AdActionReport().reportAd(activity.gameName, activity.rewardVideoAdId, "", action,
                "激励视频", activity.gameId, "激励视频", "今日头条");
    }

    public static boolean isBannerReported(H5GameActivity activity) {
        return activity.bannerReported;
    }

    public static void setBannerReported(H5GameActivity activity, boolean reported) {
        activity.bannerReported = reported;
    }

    public static int getBannerTryCount(H5GameActivity activity) {
        return activity.bannerTryCount;
    }

    public static void setBannerTryCount(H5GameActivity activity, int count) {
        activity.bannerTryCount = count;
    }

    public static void increaseBannerTryCount(H5GameActivity activity) {
        activity.bannerTryCount++;
    }

    public static void loadBannerAd(H5GameActivity activity) {
        AdSlot slot = new AdSlot.Builder().setCodeId(AdIdProvider.getBannerId()).setSupportDeepLink(true)
                .setImageAcceptedSize(600, 150).build();
        // The slot id is read on every call, so a retry uses the current config.
        activity.adNative().loadBannerAd(slot, new BannerAdLoadListener(activity));
    }

    public static void showBannerAd(H5GameActivity activity) {
        // Needs both a loaded ad and its view; otherwise the slot is left as it was.
        if (activity.bannerAd != null && activity.bannerAd.getBannerView() != null) {
            activity.bannerAd.setBannerInteractionListener(new BannerAdInteractionListener(activity));
            activity.bannerAd.setShowDislikeIcon(new DislikeCallbackListener(activity));
            View view = activity.bannerAd.getBannerView();
            // A view can have only one parent, so the banner is taken off any old one before it is
            // added here.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // The slot holds one banner at a time.
            activity.bannerContainer.removeAllViews();
            activity.bannerContainer.addView(view);
            activity.bannerContainer.setVisibility(View.VISIBLE);
        }
    }

    public static TTBannerAd getBannerAd(H5GameActivity activity) {
        return activity.bannerAd;
    }

    public static void setBannerAd(H5GameActivity activity, TTBannerAd bannerAd) {
        activity.bannerAd = bannerAd;
    }

    public static ViewGroup getBannerContainer(H5GameActivity activity) {
        return activity.bannerContainer;
    }

    public static View getBannerView(H5GameActivity activity) {
        return activity.bannerView;
    }

    public static ExpressBannerAd getExpressBannerAd(H5GameActivity activity) {
        return activity.expressBannerAd;
    }

    public static NativeBannerAd getNativeBannerAd(H5GameActivity activity) {
        return activity.nativeBannerAd;
    }

    public static int getRewardTryCount(H5GameActivity activity) {
        return activity.rewardTryCount;
    }

    public static void setRewardTryCount(H5GameActivity activity, int count) {
        activity.rewardTryCount = count;
    }

    public static void increaseRewardTryCount(H5GameActivity activity) {
        activity.rewardTryCount++;
    }

    public static TTRewardVideoAd getRewardVideoAd(H5GameActivity activity) {
        return activity.rewardVideoAd;
    }

    public static void setRewardVideoAd(H5GameActivity activity, TTRewardVideoAd ad) {
        activity.rewardVideoAd = ad;
    }

    public static RewardAdInteractionListener getRewardAdListener(H5GameActivity activity) {
        return activity.rewardAdListener;
    }

    public static String getRewardVideoAdId(H5GameActivity activity) {
        return activity.rewardVideoAdId;
    }

    public static void setRewardAdClosed(H5GameActivity activity, boolean closed) {
        activity.rewardAdClosed = closed;
        // Closing clears the showing flag; only showRewardAd sets it.
        if (closed) {
            activity.rewardAdShowing = false;
        }
    }

    public static void callJavascript(H5GameActivity activity, String js, ValueCallback<String> callback) {
        activity.webView.evaluateJavascript(js, callback);
    }

    public static int getLoadingProgress(H5GameActivity activity) {
        return activity.loadingProgress;
    }

    /** The banner the preference order gives (ShowAdRunnable); true if the banner slot shows. */
    public static boolean tryShowBannerAd(H5GameActivity activity) {
        new ShowAdRunnable(activity).run();
        // The result is read from the slot's visibility, so a slot that was already visible counts
        // as shown.
        return activity.bannerContainer.getVisibility() == View.VISIBLE;
    }

    /** The express interstitial, else the native one once an ad is bound in it. */
    public static boolean tryShowInteractionAd(H5GameActivity activity) {
        // Express interstitial first; the native one only when the express one did not show.
        if (activity.expressInteractionAd != null && activity.expressInteractionAd.showAd(activity)) {
            return true;
        }
        if (activity.nativeAdView != null && activity.nativeAdView.adBound) {
            activity.nativeAdView.container.setVisibility(View.VISIBLE);
            return true;
        }
        return false;
    }

    public static boolean tryShowPrimaryAd(H5GameActivity activity) {
        return tryShowInteractionAd(activity);
    }

    public static boolean tryShowSecondaryAd(H5GameActivity activity) {
        return tryShowFullScreenAd(activity);
    }

    public static int getAdPlayProb(H5GameActivity activity) {
        return activity.adPlayProb;
    }

    public static void setProgress(H5GameActivity activity, int progress) {
        activity.progress = progress;
    }

    public static int getProgress(H5GameActivity activity) {
        return activity.progress;
    }

    public static ProgressBar getProgressBar(H5GameActivity activity) {
        return activity.progressBar;
    }

    public static TextView getProgressText(H5GameActivity activity) {
        return activity.progressText;
    }

    /** Shows or hides the loading cover; reload starts the bar again from zero. */
    public static void setLoadingState(H5GameActivity activity, boolean loading, boolean reload) {
        // Hiding alone leaves progress as it is; only reload resets it.
        activity.loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        if (loading) {
            activity.adHandler.post(new ViewHider(activity));
        }
        if (reload) {
            // Reload resets the bar and gameShown, so the next 100 shows the game again.
            activity.progress = 0;
            activity.loadingProgress = 0;
            activity.gameShown = false;
            activity.setNetworkError(false);
        }
        // Any running animator is dropped first, so two never drive the bar.
        if (activity.progressAnimator != null) {
            activity.progressAnimator.cancel();
            activity.progressAnimator = null;
        }
        // Starts from the current progress, so a cover shown again without reload continues where
        // the bar stood. Example: from 40 it runs 40 to 100 over the full 6000 ms.
        if (loading) {
            // The bar runs to 100 over the loading time; ProgressAnimatorListener shows each step.
            activity.progressAnimator = ValueAnimator.ofInt(activity.progress, 100);
            activity.progressAnimator.setDuration(LOADING_MILLIS);
            activity.progressAnimator.addUpdateListener(new ProgressAnimatorListener(activity));
            activity.progressAnimator.start();
        }
    }

    public static WebViewModule getWebViewModule(H5GameActivity activity) {
        return activity.webViewModule;
    }

    public static OverlayItem.OverlayListener getGameProgressListener(H5GameActivity activity) {
        OverlayItem overlay = CmGameSdk.INSTANCE.getGameOverlay();
        // Null when no overlay is set.
        return overlay != null ? overlay.listener : null;
    }
}
