/*
 * Keeps what H5GameActivity.start needs and starts the game only once the delegate activity
 * signals readiness through onReady.
 */
package app.ad.tt;

import android.content.Context;

import com.cmcm.cmgame.activity.H5GameActivity;
import com.cmcm.cmgame.ad.tt.FakeTTDelegateActivity;
import com.cmcm.cmgame.gamedata.bean.GameInfo;

import app.report.ReportManager;

/**
 * Callback implementation for launching H5 games
 */
public final class H5GameLauncher implements FakeTTDelegateActivity.Callback {

    public final Context context;
    public final GameInfo gameInfo;
    public final ReportManager.ReportItem reportItem;

    public H5GameLauncher(Context context, GameInfo gameInfo, ReportManager.ReportItem reportItem) {
        this.context = context;
        this.gameInfo = gameInfo;
        this.reportItem = reportItem;
    }

    @Override
    public void onReady() {
        // All three fields are final, so every onReady call launches the same game with the same
        // report item and context.
        H5GameActivity.start(context, gameInfo, reportItem);
    }
}
