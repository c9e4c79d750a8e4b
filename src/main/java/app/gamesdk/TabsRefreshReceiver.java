/*
 * Receiver that refreshes its classify view on a broadcast, but only if ClassifyCache holds tabs
 * info marked as coming from remote; when the tabs info is null or not remote, the broadcast is
 * ignored.
 */
package app.gamesdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cmcm.cmgame.GameInfoClassifyView;
import com.cmcm.cmgame.gamedata.bean.CmGameClassifyTabsInfo;

import app.data.config.ClassifyCache;

public final class TabsRefreshReceiver extends BroadcastReceiver {
    public final GameInfoClassifyView view;

    public TabsRefreshReceiver(GameInfoClassifyView view) {
        this.view = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        CmGameClassifyTabsInfo tabsInfo = ClassifyCache.classifyTabsInfo;

        if (tabsInfo != null && tabsInfo.isFromRemote()) {
            GameInfoClassifyView.refresh(view);
        }
    }
}
