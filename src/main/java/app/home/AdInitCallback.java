/*
 * Uses the inner ad configuration fetched by TurntablePage to start the ad SDK and then the
 * mini-game SDK. The returned sid becomes the ad app id, both in the SDK config and in
 * AdSdkManager. The four ad slot ids are copied into a GameConfig that the game SDK receives.
 */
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

    @Override
    public void handleData(Object data) {
        VmInnerAd adConfig = (VmInnerAd) data;
        TTAdConfig config = new TTAdConfig.Builder()
                .appId(adConfig.sid)
                .useTextureView(true)
                .appName(page.getString(R.string.app_name))
                .titleBarTheme(0)
                .allowShowNotify(true)
                .allowShowPageWhenScreenLock(true)
                .debug(false)
                .directDownloadNetworkType(4)
                .supportMultiProcess(false)
                .build();
        // The ad SDK is initialised with the application context before its ad manager is read and
        // stored, and before the game SDK, which is given the ad slot ids, is set up.
        TTAdSdk.init(AppContext.instance, config);
        AdSdkManager.appId = adConfig.sid;
        AdSdkManager.adManager = TTAdSdk.getAdManager();
        GameConfig.TtAdIds ids = new GameConfig.TtAdIds();
        ids.rewardVideoId = adConfig.verticalScreen;
        ids.fullVideoId = adConfig.fullScreen;
        ids.bannerId = adConfig.banner;
        ids.interId = adConfig.tableScreen;
        GameConfig gameConfig = new GameConfig();
        gameConfig.quitGameConfirmFlag = true;
        gameConfig.setAppid("YOUR_APP_ID");
        gameConfig.setApphost("https://minigame-sdk.example");
        gameConfig.setTtInfo(ids);
        CmGameSdk.INSTANCE.init(AppContext.instance,
                gameConfig,
                new GlideImageLoader(),
                false);
        // Account setup runs only after the game SDK has been initialised above.
        CmGameSdk.INSTANCE.initAccount();
    }
}
