package app.gamesdk;

import app.game.ui.GameListAdapter.OnGameItemClickListener;

import com.cmcm.cmgame.RecommendGridView;

/**
 * Holds the grid the item clicks come from.
 */
public class ShowListenerAdapter implements OnGameItemClickListener {
    public final RecommendGridView gameList;

    public ShowListenerAdapter(RecommendGridView gameList) {
        this.gameList = gameList;
    }
}
