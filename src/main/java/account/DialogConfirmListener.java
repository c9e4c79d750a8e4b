/*
 * Handles the confirm button of the exchange overlay: it closes that overlay and asks the BillPage
 * held by the binder to send the exchange request.
 */
package account;

import android.view.View;

import app.dialog.OverlayDialog;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class DialogConfirmListener implements View.OnClickListener{

    public final OverlayDialog dialog;
    /**
     * Kept only to reach binder.page, the page that opened the overlay.
     */
    public final ExchangeDialogBinder binder;

    public DialogConfirmListener(ExchangeDialogBinder binder, OverlayDialog dialog) {
        this.binder = binder;
        this.dialog = dialog;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Confirm closes the overlay first, then sends the exchange request through the page.
        OverlayDialog.dismissDialog(dialog);
        BillPage.requestExchangeFor(binder.page);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
