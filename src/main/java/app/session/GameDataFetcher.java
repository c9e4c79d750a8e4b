package app.session;

import android.util.Log;

import app.data.response.GameInfoResponse;
import app.gamesdk2.HttpUtil;
import app.gamesdk2.NamedRunnable;
import app.gamesdk2.SdkInfo;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Map;

/**
 * Fetches the game info; as written, every path throws, and the catch only logs.
 */
public final class GameDataFetcher implements NamedRunnable {
   @Override
   public String getName() {
      return "getGameData";
   }

   @Override
   public void run() {
      try {
         Map<String, Object> params = new HashMap<>();
         String appId = SdkInfo.appId;
         Intrinsics.checkNotNullExpressionValue(appId, "CmGameSdkConstant.getAppId()");
         params.put("app_id", appId);
         // Version 0 is always sent.
         params.put("ver", 0);
         GameInfoResponse response = (GameInfoResponse)HttpUtil.getJson(GameConfigRequester.gameInfoUrl, params, GameInfoResponse.class);
         if (response != null) {
            throw null;
         }

         StringBuilder builder = new StringBuilder().append("Request ");
         builder.append(GameConfigRequester.gameInfoUrl).append(" error and ret:");
         Intrinsics.checkNotNullExpressionValue(response, "getGameListRes");
         Intrinsics.checkNotNullExpressionValue(null, "getGameListRes.respCommon");
         throw null;
      } catch (Exception e) {
         Log.e("gamesdk_GameData", "GetGameData error", e);
         return;
      }
   }
}
