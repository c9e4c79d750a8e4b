/*
 * Handles taps on a game in the grid: reports the grid position, launches the game when it has a
 * name and the tap passes the fast-click check, then sends the click report.
 */
package app.game.category;

import android.view.View;

import app.ad.tt.GameLauncherKt;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import game.util.GameUtils;
import app.report.GameMainReport;
import app.report.ReportManager;
import app.session.AccountManager;
import app.gamesdk2.SdkInfo;

public final class GameItemClickListener implements View.OnClickListener {
    public final GameGridAdapter.GameGridViewHolder owner;
    public final int position;
    public final GameInfo gameInfo;

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public final void onClick(View view) {
        // Items are laid out three per row.
        int row = (this.position / 3) + 1;
        // Position is zero-based while row and column are one-based; for example, position 4 gives
        // row 4/3+1 = 2 and column 4%3+1 = 2.
        int column = (this.position % 3) + 1;
        String name = this.gameInfo.getName();
        ArrayList<String> typeTagList = this.gameInfo.getTypeTagList();
        // The short casts wrap past 32767, far beyond any realistic grid size.
        // The position report is sent on every tap, even when the launch below is skipped by
        // debounce or a missing name.
        new GameMainReport().reportGameMain(name, GameMainReport.joinList(typeTagList), 2, (short) row, (short) column, 2);
        if (this.gameInfo.getName() != null && !GameUtils.isFastClick()) {
            GameGridAdapter.GameGridViewHolder holder = this.owner;
            // This report item takes row and column from the holder, not from the values computed
            // above.
            ReportManager.ReportItem reportItem = new ReportManager.ReportItem("hp_list", holder.getThemeName(), holder.getSourceName(), holder.getRow(), holder.getColumn());
            AccountManager.instance.requestGameToken();
            GameLauncherKt.launchGame(SdkInfo.context, this.gameInfo, reportItem);
        }
        // Also sent on every tap, carrying the game id, its tags and the holder's hp_list position
        // data.
        ReportManager.ReportManagerHolder.instance.reportClick(this.gameInfo.getGameId(), this.gameInfo.getTypeTagList(), "hp_list", this.owner.getThemeName(), this.owner.getSourceName(), this.owner.getRow(), this.owner.getColumn());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * position feeds the row and column derivation in onClick and is fixed when the listener is
     * built.
     */
    public GameItemClickListener(GameGridAdapter.GameGridViewHolder owner, int position, GameInfo gameInfo) {
        this.owner = owner;
        this.position = position;
        this.gameInfo = gameInfo;
    }
}
