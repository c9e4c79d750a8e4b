/*
 * Grid span lookup for one classify view: a node of type 1 takes three spans and every other node
 * takes one; position indexes the adapter's node list directly, so it must be in range.
 */
package app.gamesdk;

import android.support.v7.widget.GridLayoutManager;

import com.cmcm.cmgame.GameInfoClassifyView;

public final class ClassifySpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final GameInfoClassifyView view;

    public ClassifySpanSizeLookup(GameInfoClassifyView view) {
        this.view = view;
    }

    @Override
    public int getSpanSize(int position) {
        return GameInfoClassifyView.getAdapter(view).getNodes().get(position).getType() == 1 ? 3 : 1;
    }
}
