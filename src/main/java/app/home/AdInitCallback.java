package app.home;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.garlarix.remote.model.VmInnerAd;
import com.garlarix.R;

import ads.sdk.AdSdkManager;
import app.base.AppContext;
import app.reward.GlideImageLoader;
import app.gamesdk.CmGameSdk;
import app.game.category.GameConfig;
import app.network.ApiCallback;
import io.reactivex.disposables.CompositeDisposable;

public class AdInitCallback extends ApiCallback {
    public final TurntablePage page;

    public AdInitCallback(TurntablePage turntablePage, CompositeDisposable disposables) {
        super(disposables);
        this.page = turntablePage;
    }

    /**
     * Two setups run in order: the ad SDK is initialised first, then the mini-game SDK receives
     * the ad slot ids taken from the same response.
     */
    @Override
    public void handleData(Object data) {
        // The callback data is expected to be a VmInnerAd; any other type throws
        // ClassCastException.
        VmInnerAd verticalAds = (VmInnerAd) data;
        TTAdConfig config = new TTAdConfig.Builder()
                .appId(verticalAds.sid)
                .useTextureView(true)
                .appName(page.getString(R.string.app_name))
                .titleBarTheme(0)
                .allowShowNotify(true)
                .allowShowPageWhenScreenLock(true)
                .debug(false)
                .directDownloadNetworkType(4)
                .supportMultiProcess(false)
                .build();
        // Uses the application context so the SDK does not hold on to this fragment.
        TTAdSdk.init(AppContext.instance, config);
        AdSdkManager.appId = verticalAds.sid;
        AdSdkManager.adManager = TTAdSdk.getAdManager();
        GameConfig.TtAdIds ids = new GameConfig.TtAdIds();
        ids.rewardVideoId = verticalAds.verticalScreen;
        ids.fullVideoId = verticalAds.fullScreen;
        ids.bannerId = verticalAds.banner;
        ids.interId = verticalAds.tableScreen;
        GameConfig config2 = new GameConfig();
        config2.quitGameConfirmFlag = true;
        config2.setAppid("YOUR_APP_ID");
        config2.setApphost("https://minigame-sdk.example");
        config2.setTtInfo(ids);
        CmGameSdk.INSTANCE.init(AppContext.instance,
                config2,
                new GlideImageLoader(),
                false);
        // The account is initialised only after CmGameSdk.init has been given the config.
        CmGameSdk.INSTANCE.initAccount();
    }
}
