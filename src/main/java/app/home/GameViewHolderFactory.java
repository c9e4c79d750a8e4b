/*
 * Creates each hot-game row holder for GameListPage's adapter; the holder is an inner class, so it
 * is built through the page instance with the hot-game item layout.
 */
package app.home;

import android.view.ViewGroup;

import com.garlarix.R;

public class GameViewHolderFactory implements com.android.base.view.RecyclerView.ViewHolderFactory {
    public final GameListPage page;

    public GameViewHolderFactory(GameListPage gameListPage) {
        this.page = gameListPage;
    }

    @Override
    public com.android.base.view.RecyclerView.ViewHolder create(ViewGroup parent, int viewType) {
        return page.new GameViewHolder(parent, R.layout.item_game_hot);
    }
}
