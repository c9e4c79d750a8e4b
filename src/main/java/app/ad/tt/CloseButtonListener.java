/*
 * Handles a click on the native ad's close area. It hides the container, then has the ad view bind
 * the next queued ad, or fetch more when none is queued.
 */
package app.ad.tt;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CloseButtonListener implements View.OnClickListener {
    public final NativeAdView adView;

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if(adView.container != null) {
            adView.container.setVisibility(View.INVISIBLE);
            this.adView.showNextAd();
        }
        // Runs whether or not a container exists, so every click is tracked.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public CloseButtonListener(NativeAdView adView) {
        this.adView = adView;
    }
}
