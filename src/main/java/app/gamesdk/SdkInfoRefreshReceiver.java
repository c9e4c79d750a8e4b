package app.gamesdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cmcm.cmgame.GameInfoClassifyView;
import com.cmcm.cmgame.gamedata.bean.CmGameSdkInfo;

import app.game.sdk.data.ClassifyCache;

public final class SdkInfoRefreshReceiver extends BroadcastReceiver {
    public final GameInfoClassifyView view;

    public SdkInfoRefreshReceiver(GameInfoClassifyView view) {
        this.view = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        CmGameSdkInfo sdkInfo = ClassifyCache.sdkInfo;

        if (sdkInfo != null && sdkInfo.isFromRemote()) {
            GameInfoClassifyView.refresh(view);
        }
    }
}
