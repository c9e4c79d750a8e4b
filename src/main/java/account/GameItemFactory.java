package account;

import android.view.ViewGroup;

import com.android.base.view.RecyclerView;

public class GameItemFactory implements RecyclerView.ItemFactory {

    public final RecentGamesPage page;

    public GameItemFactory(RecentGamesPage page) {
        this.page = page;
    }

    @Override
    public RecyclerView.ItemHolder createHolder(ViewGroup parent, int viewType) {
        // Every view type gets a game row; the view type is ignored.
        return page.new GameHolder(parent, 2131427444);
    }
}
