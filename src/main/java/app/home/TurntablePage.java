/*
 * Loads the turntable web page with the JS bridge, then fetches the inner ad config, whose
 * AdInitCallback initialises the ad and mini-game SDKs.
 */
package app.home;

import com.garlarix.R;

import app.remote.api.MiniGameApi;
import game.util.GameUtils;

public class TurntablePage extends WebPage {

    @Override
    public int getLayoutId() {
        return R.layout.page_turntable;
    }

    @Override
    public void initPage() {
        super.initPage();
        webView = findView(R.id.web_view);
        webView.loadUrl(GameUtils.buildUrl("turntable/index.html"));
        setupBridge();
        // 获取穿山甲配置
        MiniGameApi.MiniGameApiHolder.INSTANCE.getInnerAdConfig().subscribe(new AdInitCallback(this, disposables));
        GameUtils.trackPageView("转盘");
    }
}
