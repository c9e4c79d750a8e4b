/*
 * Runnable that asks its classify view for a new layout each time it runs, for example after being
 * posted to a view's or handler's queue.
 */
package app.gamesdk;

import com.cmcm.cmgame.GameInfoClassifyView;
import com.cmcm.cmgame.gamedata.bean.CmGameClassifyTabInfo;

import java.util.List;

public final class ViewLayoutRunnable implements Runnable {
    public final GameInfoClassifyView view;

    public ViewLayoutRunnable(GameInfoClassifyView view, List list,
                              CmGameClassifyTabInfo cmGameClassifyTabInfo) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.requestLayout();
    }
}
