/*
 * Shared dialog click listener that passes each click, with its dialog and button index, to the
 * Sensors Data auto-track helper. PermissionDialog uses it for its cancel button.
 */
package app.gamesdk2;

import android.content.DialogInterface;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class DialogClickTracker implements DialogInterface.OnClickListener {
    public static final DialogClickTracker instance = new DialogClickTracker();

    @Override
    @SensorsDataInstrumented
    public final void onClick(DialogInterface dialog, int which) {
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }
}
