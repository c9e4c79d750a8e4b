/*
 * Supplies RecentGamesPage's adapter with PlaceholderHolder rows, created through the page
 * instance; those holders have no views or data to bind.
 */
package account;

import android.view.ViewGroup;

import com.android.base.view.RecyclerView;
import com.garlarix.R;

public class PlaceholderFactory implements RecyclerView.ItemFactory {

    public final RecentGamesPage page;

    public PlaceholderFactory(RecentGamesPage page) {
        this.page = page;
    }

    @Override
    public RecyclerView.ItemHolder createHolder(ViewGroup parent, int viewType) {
        return page.new PlaceholderHolder(parent, R.layout.item_placeholder);
    }
}
