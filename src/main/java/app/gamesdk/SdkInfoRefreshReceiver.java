/*
 * Receiver that refreshes its classify view on a broadcast, but only if ClassifyCache holds sdk
 * info marked as coming from remote; when the info is null or not remote, the view is left
 * unchanged.
 */
package app.gamesdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cmcm.cmgame.GameInfoClassifyView;
import com.cmcm.cmgame.gamedata.bean.CmGameSdkInfo;

import app.data.config.ClassifyCache;

public final class SdkInfoRefreshReceiver extends BroadcastReceiver {
    public final GameInfoClassifyView view;

    public SdkInfoRefreshReceiver(GameInfoClassifyView view) {
        this.view = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        CmGameSdkInfo sdkInfo = ClassifyCache.gameSdkInfo;

        if (sdkInfo != null && sdkInfo.isFromRemote()) {
            GameInfoClassifyView.refresh(view);
        }
    }
}
