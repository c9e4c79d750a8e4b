package app.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Runs the negative action, then dismisses when dismissOnTap is set, the same rule as the
 * positive button.
 */
public class NegativeClickListener implements View.OnClickListener {
    public final OverlayDialog.AlertOverlay alert;

    public NegativeClickListener(OverlayDialog.AlertOverlay alert) {
        this.alert = alert;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (OverlayDialog.AlertOverlay.getNegativeListener(alert) != null) {
            OverlayDialog.AlertOverlay.getNegativeListener(alert).call();
        }

        // As with the positive button, false here keeps the alert visible.
        if (OverlayDialog.AlertOverlay.isDismissOnTap(alert)) {
            alert.dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
