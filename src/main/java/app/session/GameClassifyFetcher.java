package app.session;

import android.util.Log;

import app.data.response.ClassifyTabsResponse;
import app.gamesdk2.HttpUtil;
import app.gamesdk2.NamedRunnable;
import app.gamesdk2.SdkInfo;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Map;

/**
 * Fetches the classify tabs; every path ends in throw null, which the catch below logs as an
 * error.
 */
public final class GameClassifyFetcher implements NamedRunnable {
   @Override
   public String getName() {
      return "getGameClassifyData";
   }

   @Override
   public void run() {
      try {
         Map<String, Object> params = new HashMap<>();
         String appId = SdkInfo.appId;
         Intrinsics.checkNotNullExpressionValue(appId, "CmGameSdkConstant.getAppId()");
         params.put("app_id", appId);
         // Version 0 is always sent as the request version.
         params.put("ver", 0);
         ClassifyTabsResponse response = (ClassifyTabsResponse)HttpUtil.getJson(GameConfigRequester.classifyTabsUrl, params, ClassifyTabsResponse.class);
         if (response != null) {
            // A non-null response also reaches throw null, so no result is ever used.
            throw null;
         }

         StringBuilder builder = new StringBuilder().append("Request ");
         builder.append(GameConfigRequester.classifyTabsUrl).append(" error and ret:");
         Intrinsics.checkNotNullExpressionValue(response, "getGameListRes");
         Intrinsics.checkNotNullExpressionValue(null, "getGameListRes.respCommon");
         throw null;
      } catch (Exception e) {
         Log.e("gamesdk_GameData", "GetGameClassifyData error", e);
         return;
      }
   }
}
