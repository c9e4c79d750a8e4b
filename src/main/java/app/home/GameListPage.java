/*
 * Shows a list of hot mini-games and launches games on behalf of the game SDK. initPage builds the
 * list and its adapter before requesting hot games, so HotGameCallback can append to that same
 * list through the static accessors and tell the adapter to redraw. The page also registers itself
 * as the SDK's app callback, so SDK events reach onEvent.
 */
package app.home;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.base.view.RecyclerView;
import com.garlarix.R;
import com.garlarix.model.Game;
import com.cmcm.cmgame.gamedata.bean.GameInfo;

import java.util.ArrayList;
import java.util.List;

import app.reward.GameLauncher;
import app.reward.FragmentImageLoader;
import app.gamesdk.AppCallBack;
import app.gamesdk.CmGameSdk;
import app.remote.api.MiniGameApi;
import game.util.GameUtils;

public class GameListPage extends GameListFragment implements AppCallBack {
    public RecyclerView recyclerView;
    public List<Game> hotGames;

    public GameListPage() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.page_game_list;
    }

    @Override
    public void initPage() {
        super.initPage();
        CmGameSdk.INSTANCE.setAppCallBack(this);
        recyclerView = findView(R.id.recycler_view);
        hotGames = new ArrayList<>();
        // The adapter holds the hotGames list itself, which is why later responses must add to
        // this list rather than replace it.
        RecyclerView.Adapter adapter = new RecyclerView.Adapter(hotGames, new GameViewHolderFactory(this));
        recyclerView.getListView().setAdapter(adapter);
        MiniGameApi.MiniGameApiHolder.INSTANCE.getHotGames().subscribe(new HotGameCallback(this, disposables));
        GameUtils.trackPageView("游戏");
    }

    /**
     * Called by the game SDK with an event name and a game id: it looks up the game and records it
     * as played, tracks the click with the event, then launches it through GameLauncher.
     */
    @Override
    public void onEvent(String event, String gid) {
        GameInfo game = GameUtils.findGameInfo(gid);
        GameUtils.recordPlayedGame(game);
        GameUtils.trackClickWithUri("游戏", "列表", event);
        new GameLauncher(this, gid).launch();
    }

    class GameViewHolder extends com.android.base.view.RecyclerView.ViewHolder {
        public ImageView coverView;
        public TextView nameView;

        public GameViewHolder(ViewGroup parent, int layout) {
            super(parent, layout);
        }

        @Override
        public void bindViews() {
            this.coverView = findView(R.id.image);
            this.nameView = findView(R.id.name);
        }

        @Override
        public void onItemClick(int position, int what) {
            // Tapping a hot-game cover starts the game straight through the SDK rather than
            // through onEvent's GameLauncher path.
            Game game = (Game) getItem(position);
            CmGameSdk.INSTANCE.startGame(game.id);
            GameUtils.trackClickWithUri("游戏", "推荐", game.name);
        }

        @Override
        public void onBind(int position) {
            Game game = (Game) getItem(position);
            FragmentImageLoader.load(GameListPage.this, game.img, this.coverView, false);
            nameView.setText(game.name);
        }
    }

    public static List getHotGames(GameListPage gameListPage) {
        return gameListPage.hotGames;
    }

    public static RecyclerView getRecyclerView(GameListPage gameListPage) {
        return gameListPage.recyclerView;
    }
}
