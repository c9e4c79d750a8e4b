/*
 * Hosts the task list web page: initPage loads it and attaches the JS bridge and a
 * TaskWebViewClient, and each onShow sends an updatePageState message so the web page can refresh
 * its state.
 */
package app.home;

import com.garlarix.R;
import com.garlarix.js.JsBridgeData;

import game.util.GameUtils;

public class TaskListPage extends WebPage {
    @Override
    public int getLayoutId() {
        return R.layout.page_task_list;
    }

    @Override
    public void onShow() {
        JsBridgeData response = new JsBridgeData("updatePageState");
        webView.sendToWeb(response.toJson());
    }

    @Override
    public void initPage() {
        super.initPage();
        webView = findView(R.id.web_view);
        webView.loadUrl(GameUtils.buildUrl("taskList/index.html"));
        setupBridge();
        setupWebViewClient();
        GameUtils.trackPageView("任务");
    }

    public void setupWebViewClient() {
        webView.setWebViewClient(new TaskWebViewClient(this, webView));
    }
}
