/*
 * Handles the close button of the game screen. Play time is reported through PlayTimeTracker
 * first, then the activity handles the close, and finally the click is passed to the analytics
 * auto-track helper.
 */
package app.dorbelix.listeners;

import android.view.View;

import com.cmcm.cmgame.activity.H5GameActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.gamesdk.PlayTimeTracker;

public class CloseClickListener implements View.OnClickListener {
    public final H5GameActivity activity;

    public CloseClickListener(H5GameActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        PlayTimeTracker.reportNow();
        H5GameActivity.handleCloseClick(this.activity);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
