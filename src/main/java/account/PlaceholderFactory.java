package account;

import android.view.ViewGroup;

import com.android.base.view.RecyclerView;

public class PlaceholderFactory implements RecyclerView.ItemFactory {

    public final RecentGamesPage page;

    public PlaceholderFactory(RecentGamesPage page) {
        this.page = page;
    }

    @Override
    public RecyclerView.ItemHolder createHolder(ViewGroup parent, int viewType) {
        // Builds the empty-list placeholder row; the view type is ignored.
        return page.new PlaceholderHolder(parent, 2131427442);
    }
}
