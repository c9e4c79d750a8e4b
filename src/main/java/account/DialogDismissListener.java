/*
 * Handles the cancel button of the exchange overlay by closing it; no request is sent and the
 * balance stays as it was.
 */
package account;

import android.view.View;

import app.dialog.OverlayDialog;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class DialogDismissListener implements View.OnClickListener{

    public final OverlayDialog dialog;

    public DialogDismissListener(ExchangeDialogBinder binder, OverlayDialog dialog) {
        this.dialog = dialog;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Closes the same overlay that ExchangeDialogBinder attached this listener to.
        OverlayDialog.dismissDialog(dialog);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
