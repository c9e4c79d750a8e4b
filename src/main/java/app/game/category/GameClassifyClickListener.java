/*
 * Handles taps on a game in the classify list: starts the game unless its name is null or the tap
 * is rejected by the fast-click check, and reports the click in every case.
 */
package app.game.category;

import android.view.View;

import app.ad.tt.GameLauncherKt;
import com.cmcm.cmgame.gamedata.bean.GameClassifyNode;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import game.util.GameUtils;
import app.report.ReportManager;
import app.session.AccountManager;
import app.gamesdk2.SdkInfo;

public final class GameClassifyClickListener implements View.OnClickListener {
    public final GameInfo gameInfo;
    public final GameClassifyAdapter.GameViewHolder owner;

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public final void onClick(View view) {
        // Before launching, a report item tagged hp_list is built from the holder's theme, source,
        // row and column, and a game token request is issued ahead of the launch call.
        if (this.gameInfo.getName() != null && !GameUtils.isFastClick()) {
            GameClassifyAdapter.GameViewHolder holder = this.owner;
            ReportManager.ReportItem reportItem = new ReportManager.ReportItem("hp_list", holder.getThemeName(), holder.getSourceName(), holder.getRow(), holder.getColumn());
            AccountManager.instance.requestGameToken();
            GameLauncherKt.launchGame(SdkInfo.context, this.gameInfo, reportItem);
        }
        // Runs even when the launch was skipped, so rejected fast taps and nameless games are
        // still reported.
        GameClassifyAdapter.GameViewHolder.reportClick(this.owner);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public GameClassifyClickListener(GameInfo gameInfo, GameClassifyAdapter.GameViewHolder owner, GameClassifyNode gameClassifyNode) {
        this.gameInfo = gameInfo;
        this.owner = owner;
    }
}
