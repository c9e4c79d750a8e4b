/*
 * Click handler for one game item. When a listener is set, it fetches the start listener that
 * GameClickHost holds for that listener's gameList and passes it this item's game id. The click is
 * then always recorded with the Sensors tracking helper.
 */
package app.game.ui;

import android.view.View;

import app.gamesdk.HostItemClickListener;

import com.cmcm.cmgame.GameClickHost;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class GameItemClickListener implements View.OnClickListener {

    public final GameListAdapter.OnGameItemClickListener listener;
    public final String gameId;

    /**
     * The holder argument is not kept; only the listener and the id are stored.
     */
    public GameItemClickListener(GameListAdapter.GameItemViewHolder holder, GameListAdapter.OnGameItemClickListener listener, String gameId) {
        this.listener = listener;
        this.gameId = gameId;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        GameListAdapter.OnGameItemClickListener listener = this.listener;
        if (listener != null) {
            // Assumes the listener is a HostItemClickListener; any other implementation throws
            // ClassCastException.
            HostItemClickListener adapter = (HostItemClickListener) listener;
            if (GameClickHost.getStartListener(adapter.gameList) != null) {
                GameClickHost.getStartListener(adapter.gameList).onGameSelected(gameId);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
