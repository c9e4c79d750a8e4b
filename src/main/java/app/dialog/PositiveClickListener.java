/*
 * Connects an alert's positive button to its configured action, then reports the click to
 * analytics after the action and any dismissal. positiveListener and dismissOnTap are read through
 * the static accessors at tap time, so changes made after the button was built still take effect.
 */
package app.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Runs the positive action, then dismisses when dismissOnTap is set.
 */
public class PositiveClickListener implements View.OnClickListener {
    public final OverlayDialog.AlertOverlay alert;

    public PositiveClickListener(OverlayDialog.AlertOverlay alert) {
        this.alert = alert;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (OverlayDialog.AlertOverlay.getPositiveListener(alert) != null) {
            OverlayDialog.AlertOverlay.getPositiveListener(alert).call();
        }

        if (OverlayDialog.AlertOverlay.isDismissOnTap(alert))
            alert.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
