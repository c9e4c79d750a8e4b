/*
 * Runs after RecentGamesPage sets up its list: it appends the stored played games to the page's
 * list and tells the adapter to redraw.
 */
package account;

import game.util.GameUtils;

import com.android.base.view.RecyclerView;
import com.garlarix.model.Game;

import java.util.List;

public class RecentGamesRefresher implements Runnable{

    public final RecentGamesPage page;

    public RecentGamesRefresher(RecentGamesPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        List<Game> fetched = GameUtils.loadPlayedGames();
        // addAll appends, so running this twice on one page would list each game twice.
        RecentGamesPage.getGames(page).addAll(fetched);
        RecyclerView recyclerView = RecentGamesPage.getRecyclerView(page);
        recyclerView.getAdapter().notifyDataSetChanged();
    }
}
