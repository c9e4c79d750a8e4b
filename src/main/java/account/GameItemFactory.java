/*
 * Builds the holders for game rows in RecentGamesPage's list; GameHolder is an inner class, so it
 * is created through the page instance.
 */
package account;

import android.view.ViewGroup;

import com.android.base.view.RecyclerView;
import com.garlarix.R;

public class GameItemFactory implements RecyclerView.ItemFactory {

    public final RecentGamesPage page;

    public GameItemFactory(RecentGamesPage page) {
        this.page = page;
    }

    @Override
    public RecyclerView.ItemHolder createHolder(ViewGroup parent, int viewType) {
        return page.new GameHolder(parent, R.layout.item_recent_game);
    }
}
