/*
 * Base for the home tab pages that share a recently played games panel. On setup it turns off
 * swipe, registers on the event bus and fills the panel from GameUtils.loadPlayedGames; a
 * "game_played" event on the main thread fills it again, and onDestroy unregisters. Back presses
 * first close the home fragment's red bag panel if it is shown, and otherwise go to the activity's
 * double-back exit.
 */
package app.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import game.util.GameUtils;
import app.navigation.BaseNavFragment;
import app.util.ViewUtils;
import app.reward.FragmentImageLoader;

import com.garlarix.R;
import com.garlarix.controller.MainActivity;
import com.garlarix.model.Game;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class GameListFragment extends BaseNavFragment {
  /**
   * Holds the last loaded list; GameClickListener reads from it by the index in each item view's
   * tag, so the list and the item views must stay in step.
   */
  public List<Game> games;
  public HomeFragment homeFragment;
  public View.OnClickListener gameClickListener = new GameClickListener(this);

  public static List getGames(GameListFragment fragment) {
    return fragment.games;
  }

  @Override public void initPage() {
    setSwipeEnabled(false);
    GameUtils.registerBus(this);
    loadGames();
  }

  /**
   * Always reports the back press as handled, whichever branch runs.
   */
  @Override public boolean onBackPressed() {
    if (!homeFragment.dismissRedbagIfShown()) {
      ((MainActivity) getHostActivity()).exitOnDoubleBack();
    }
    return true;
  }

  @Override public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onEventArrive(String event) {
    switch (event) {
      case "game_played":
        loadGames();
        break;
      default:
        break;
    }
  }

  public final void loadGames() {
    if (this instanceof MinePage) {
      // The mine page has no recent games panel.
      return;
    }
    games = GameUtils.loadPlayedGames();
    // On an empty list nothing here changes, so the panel and any items already shown stay as they
    // were.
    if (GameUtils.isNotEmpty(games)) {
      ViewUtils.show(findView(R.id.recent_played_panel));
      LinearLayout layout = findView(R.id.played_game_container);
      // Clearing first keeps a reload after "game_played" from adding the items a second time.
      layout.removeAllViews();
      for (int i = 0; i < games.size(); i++) {
        View view = ViewUtils.inflate(R.layout.item_recent_played_game, layout);
        // The tag is the position in games (for example, the third item gets 2), which
        // GameClickListener uses to look up the game.
        view.setTag(i);
        Game game = games.get(i);
        ImageView image = view.findViewById(R.id.image);
        TextView label = view.findViewById(R.id.label);
        FragmentImageLoader.load(this, game.img, image, false);
        label.setText(game.name);
        view.setOnClickListener(gameClickListener);
      }
    }
  }
}
