/*
 * Overlay callback whose click handler only reports the clicked view to Sensors analytics.
 */
package app.reward;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.overlay.OverlayItem;

public class TrackClickListener implements OverlayItem.OverlayCallback {
	
	public TrackClickListener(GameLauncher launcher) {
	}
	
	@SensorsDataInstrumented
	public void onClick(View view) {
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}
}
