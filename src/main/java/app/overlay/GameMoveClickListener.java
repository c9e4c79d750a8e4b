/*
 * Passes a click on a GameMoveView to the callback of the overlay item it holds, then reports the
 * click to Sensors Data analytics.
 */
package app.overlay;

import android.view.View;


import com.cmcm.cmgame.view.GameMoveView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class GameMoveClickListener implements View.OnClickListener {
    public final GameMoveView gameMoveView;

    public GameMoveClickListener(GameMoveView gameMoveView) {
        this.gameMoveView = gameMoveView;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The item and its callback are looked up on every click, so the current callback is used;
        // a null callback throws here.
        OverlayItem.OverlayCallback callback = GameMoveView.getOverlayItem(gameMoveView).callback;
        callback.onClick(view);
        // Tracking runs after the callback, so an exception from the callback skips it.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
