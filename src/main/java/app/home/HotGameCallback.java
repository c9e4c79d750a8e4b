/*
 * Turns the hot-games response into Game items holding only an id and an image url, and appends
 * them to the list that GameListPage's adapter already shows.
 */
package app.home;

import com.garlarix.model.Game;
import com.garlarix.remote.model.VmHotGame;

import java.util.ArrayList;
import java.util.List;

import app.network.ApiCallback;
import io.reactivex.disposables.CompositeDisposable;

public class HotGameCallback extends ApiCallback {
    public final GameListPage page;

    public HotGameCallback(GameListPage gameListPage, CompositeDisposable disposables) {
        super(disposables);
        this.page = gameListPage;
    }

    @Override
    public void handleData(Object data) {
        List<VmHotGame.HotGame> responseData = (List<VmHotGame.HotGame>) data;
        List<Game> games = GameListPage.getHotGames(page);
        List<Game> newGames = new ArrayList<>();
        for (VmHotGame.HotGame hotGame : responseData) {
            Game game = new Game();
            game.id = hotGame.gameId;
            game.img = hotGame.imgUrl;
            newGames.add(game);
        }
        // Items are appended to the existing list, not replacing it, so each response adds to what
        // is shown; the adapter is then told the whole data set changed.
        games.addAll(newGames);
        com.android.base.view.RecyclerView recyclerView = GameListPage.getRecyclerView(page);
        recyclerView.getAdapter().notifyDataSetChanged();
    }
}
