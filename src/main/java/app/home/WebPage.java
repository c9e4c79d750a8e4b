/*
 * Base for bridge-backed web pages: subclasses set webView, then setupBridge attaches a
 * JsBridgeHandler. It can show a reward dialog handled by RewardHandler and tell the web page that
 * an ad closed.
 */
package app.home;

import com.android.base.jsbridge.BridgeWebView;
import com.garlarix.R;
import com.garlarix.js.JsBridgeData;

import app.dialog.OverlayDialog;

public abstract class WebPage extends GameListFragment {
    public BridgeWebView webView;
    public JsBridgeData bridgeData;

    public void showRewardDialog(String type, String amount) {
        OverlayDialog.newInstance(R.layout.dialog_check_in)
                .setShowCallback(new RewardHandler(this, amount, type))
                .setDismissCallback(new HideDialogCallback(this))
                .showInActivity(getHostActivity());
    }

    public void notifyCloseAd(boolean vertical) {
        JsBridgeData response = new JsBridgeData("closeAd");
        // Vertical ads are reported as type "1", all others as "2".
        response.put("type", vertical ? "1" : "2");
        webView.sendToWeb(response.toJson());
    }

    public void setupBridge() {
        webView.setBridgeHandler(new JsBridgeHandler(this));
    }
}
