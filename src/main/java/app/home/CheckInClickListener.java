/*
 * Click listener that dismisses the given OverlayDialog and then reports the click to Sensors Data
 * auto-tracking.
 */
package app.home;

import android.view.View;

import app.dialog.OverlayDialog;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CheckInClickListener implements View.OnClickListener {
  public final OverlayDialog dialog;

  public CheckInClickListener(RewardHandler handler, OverlayDialog dialog) {
    this.dialog = dialog;
  }

  @Override @SensorsDataInstrumented public void onClick(View view) {
    OverlayDialog.dismissDialog(dialog);
    // Tracking runs after the dismissal, the same order used by the other instrumented listeners
    // here.
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }
}
