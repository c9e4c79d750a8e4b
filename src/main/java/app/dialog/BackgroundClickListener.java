/*
 * Handles taps on the overlay's root view. A set clickCallback takes over the tap completely;
 * otherwise a cancelable dialog dismisses itself. The click is reported to the analytics helper in
 * both cases.
 */
package app.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class BackgroundClickListener implements View.OnClickListener {
    public final OverlayDialog dialog;

    public BackgroundClickListener(OverlayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (dialog.clickCallback != null) dialog.clickCallback.onOverlayClick(dialog, dialog.contentView);
        else if (dialog.cancelable) dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
