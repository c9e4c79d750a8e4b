package app.gamesdk;

import app.game.ui.GameListAdapter.OnGameItemClickListener;

import com.cmcm.cmgame.GameClickHost;

/**
 * Holds the grid the item clicks come from.
 */
public class ShowListenerAdapter implements OnGameItemClickListener {
    public final GameClickHost gameList;

    public ShowListenerAdapter(GameClickHost gameList) {
        this.gameList = gameList;
    }
}
