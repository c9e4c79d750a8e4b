/*
 * Starts a recently played game when its item is clicked: the item's tag gives its index into the
 * fragment's games list, and that game is started through CmGameSdk, recorded as played and
 * launched through GameLauncher.
 */
package app.home;

import android.view.View;

import game.util.GameUtils;
import app.reward.GameLauncher;
import app.gamesdk.CmGameSdk;

import com.garlarix.model.Game;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class GameClickListener implements View.OnClickListener {
  public final GameListFragment fragment;

  public GameClickListener(GameListFragment fragment) {
    this.fragment = fragment;
  }

  @Override @SensorsDataInstrumented public void onClick(View view) {
    // The tag must be the Integer index set by GameListFragment.loadGames, and it must still match
    // the current games list.
    int index = (Integer) view.getTag();
    Game game = (Game) GameListFragment.getGames(fragment).get(index);
    CmGameSdk.INSTANCE.startGame(game.id);
    GameUtils.recordPlayedGame(GameUtils.findGameInfo(game.id));
    new GameLauncher(fragment, game.id).launch();
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }
}
