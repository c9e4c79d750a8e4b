/*
 * Lists recently played games and launches one when its play button is tapped. initPage creates an
 * empty games list and hands it to an ItemAdapter along with factories for game rows and
 * placeholder rows. It then posts a RecentGamesRefresher, which later fills that same list and
 * notifies the adapter. GameHolder binds each game's cover, name and button; a click starts the
 * game, records it as played and runs a GameLauncher.
 */
package account;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.reward.GameLauncher;
import app.reward.FragmentImageLoader;
import app.gamesdk.CmGameSdk;
import app.navigation.BaseNavFragment;
import game.util.GameUtils;

import com.android.base.view.ColorfulButton;
import com.android.base.view.RecyclerView;
import com.garlarix.R;
import com.garlarix.model.Game;

import java.util.ArrayList;
import java.util.List;

public class RecentGamesPage extends BaseNavFragment {

    public RecyclerView recyclerView;

    /**
     * Shared with the adapter and RecentGamesRefresher and filled in place. Replacing this list
     * object would leave the adapter showing the old one.
     */
    public List<Game> games;

    @Override
    public int getLayoutId() {
        return R.layout.page_recent_games;
    }

    @Override
    public void initPage() {
        getTitleBar().titleView.setText("最近常玩");
        recyclerView = findView(R.id.recycler_view);
        games = new ArrayList<>();
        RecyclerView.ItemFactory itemFactory = new GameItemFactory(this);
        RecyclerView.ItemFactory placeholderFactory = new PlaceholderFactory(this);
        RecyclerView.ItemAdapter adapter =
                new RecyclerView.ItemAdapter(games, itemFactory, null,
                placeholderFactory);
        recyclerView.prepare().setAdapter(adapter);
        // Posting defers the load to the view's message queue, so it runs after the adapter has
        // been set.
        recyclerView.post(new RecentGamesRefresher(this));
    }

    /**
     * Accessors used by RecentGamesRefresher to reach the list and the view.
     */
    public static List<Game> getGames(RecentGamesPage page) {
        return page.games;
    }

    public static RecyclerView getRecyclerView(RecentGamesPage page) {
        return page.recyclerView;
    }

    class PlaceholderHolder extends RecyclerView.ItemHolder {

        public PlaceholderHolder(ViewGroup owner, int layoutId) {
            super(owner, layoutId);
        }

        @Override
        public void initViews() {

        }

        @Override
        public void bindData(int index) {

        }
    }

    class GameHolder extends RecyclerView.ItemHolder {

        public ImageView coverImage;

        public TextView nameText;

        public ColorfulButton actionButton;

        public GameHolder(ViewGroup owner, int layoutId) {
            super(owner, layoutId);
        }

        @Override
        public void initViews() {
            coverImage = findView(R.id.image);
            nameText = findView(R.id.name);
            actionButton = findView(R.id.play_button);
        }

        @Override
        public void bindData(int position) {
            // Items come from the shared list, so the cast relies on every entry in games being a
            // Game.
            Game game = (Game) getItem(position);
            FragmentImageLoader.load(RecentGamesPage.this,
                    game.img, coverImage, false);
            nameText.setText(game.name);
            // The holder itself is set as the play button's click listener.
            actionButton.setOnClickListener(this);
        }

        @Override
        public void onItemClick(int position, int actionId, View actionView) {
            Game game = (Game) getItem(position);
            // The same game id drives the SDK start, the played-game record and the launcher.
            CmGameSdk.INSTANCE.startGame(game.id);
            GameUtils.recordPlayedGame(GameUtils.findGameInfo(game.id));
            GameLauncher launcher = new GameLauncher(RecentGamesPage.this, game.id);
            launcher.launch();
        }
    }
}
