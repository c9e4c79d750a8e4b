/*
 * Fetches the game info for this app from `GameConfigRequester.gameInfoUrl`, sending `app_id` and
 * `ver` 0. On success it saves the data to a JSON file, stores it in `ClassifyCache` and sends a
 * local broadcast so listeners reload. `GameConfigRequester.requestGameData` schedules it through
 * `GameUtils.startTimer`.
 */
package app.session;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import app.data.response.GameInfoResponse;
import app.data.config.ClassifyCache;
import app.gamesdk2.HttpUtil;
import app.gamesdk2.NamedRunnable;
import app.gamesdk2.SdkInfo;

import com.cmcm.cmgame.gamedata.bean.CmGameSdkInfo;

import com.google.gson.Gson;
import app.gamesdk2.PathUtils;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Map;

/**
 * Fetches the game info and caches it; a failure is logged.
 */
public final class GameDataFetcher implements NamedRunnable {
   @Override
   public String getName() {
      // Task label; it also starts the error log messages of this class.
      return "getGameData";
   }

   @Override
   public void run() {
      try {
         Map<String, Object> params = new HashMap<>();
         String appId = SdkInfo.appId;
         // A null app id throws here. The exception is caught below and only logged.
         Intrinsics.checkNotNullExpressionValue(appId, "CmGameSdkConstant.getAppId()");
         params.put("app_id", appId);
         params.put("ver", 0);
         GameInfoResponse response = HttpUtil.getJson(GameConfigRequester.gameInfoUrl, params, GameInfoResponse.class);
         // A `ret` of 0 means success. Anything else falls through to the error log below.
         if (response != null && response.getRespCommon() != null && response.getRespCommon().getRet() == 0) {
            // Marked as coming from the network, so it replaces a cached local copy.
            CmGameSdkInfo data = response.getData();
            // The data is serialized before `setFromRemote` runs, so the file is written before
            // the flag is set.
            PathUtils.writeSdkFile(SdkInfo.context, "cmgamenetinfo.json", new Gson().toJson(data));
            data.setFromRemote(true);
            ClassifyCache.instance.setGameSdkInfo(data);
            // The local broadcast reaches only receivers registered in this process.
            LocalBroadcastManager.getInstance(SdkInfo.context).sendBroadcast(new Intent(SdkInfo.ACTION_GAME_INFO_UPDATE));
            return;
         }

         StringBuilder builder = new StringBuilder().append("Request ");
         builder.append(GameConfigRequester.gameInfoUrl).append(" error and ret:");
         // With no response or no common block, the message ends in "ret:null".
         builder.append(response != null && response.getRespCommon() != null ? response.getRespCommon().getRet() : null);
         Log.e("gamesdk_GameData", builder.toString());
      } catch (Exception e) {
         // Any failure ends here, and the cached game info stays as it was.
         Log.e("gamesdk_GameData", "GetGameData error", e);
         return;
      }
   }
}
