/*
 * Adapts the game-list item click interface, keeping the click host it was given in a final field.
 */
package app.gamesdk;

import app.game.ui.GameListAdapter.OnGameItemClickListener;

import com.cmcm.cmgame.GameClickHost;

public class HostItemClickListener implements OnGameItemClickListener {
    public final GameClickHost gameList;

    public HostItemClickListener(GameClickHost gameList) {
        this.gameList = gameList;
    }
}
