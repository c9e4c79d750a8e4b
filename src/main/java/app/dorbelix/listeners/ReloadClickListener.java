/*
 * Handles the reload button. The activity is put into its loading state, the game WebView is
 * reloaded and the banner container is hidden. Then the click goes to analytics tracking.
 */
package app.dorbelix.listeners;

import android.view.View;
import android.webkit.WebView;

import com.cmcm.cmgame.activity.H5GameActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.gamesdk2.WebViewModuleImpl;

public class ReloadClickListener implements View.OnClickListener {
    public final H5GameActivity activity;

    public ReloadClickListener(H5GameActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        H5GameActivity.setLoadingState(this.activity, true, true);

        // The module must be a WebViewModuleImpl or the cast throws. A null webView only skips the
        // reload.
        WebView webView = ((WebViewModuleImpl) H5GameActivity.getWebViewModule(this.activity)).webView;
        if (webView != null) {
            webView.reload();
        }

        if (H5GameActivity.getBannerContainer(this.activity) != null)
            H5GameActivity.getBannerContainer(this.activity).setVisibility(View.GONE);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
