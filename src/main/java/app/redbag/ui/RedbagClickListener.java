/*
 * Handles the reward dialog's button: it closes the OverlayDialog it was given, then reports the
 * click to the Sensors Data auto-track helper.
 */
package app.redbag.ui;

import android.view.View;

import app.dialog.OverlayDialog;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class RedbagClickListener implements View.OnClickListener {
	public final OverlayDialog dialog;

	public RedbagClickListener(RedbagRewardCallback redbagRewardCallback, OverlayDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View view) {
		OverlayDialog.dismissDialog(dialog);
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}
}
