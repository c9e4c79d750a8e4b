/*
 * Fetches the classify tabs for this app from `GameConfigRequester.classifyTabsUrl`, sending
 * `app_id` and `ver` 0. On success it saves the data to a JSON file, stores it in `ClassifyCache`
 * and sends a local broadcast so listeners reload. `GameConfigRequester.requestGameClassify`
 * schedules it through `GameUtils.startTimer`.
 */
package app.session;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import app.data.response.ClassifyTabsResponse;
import app.data.config.ClassifyCache;
import app.gamesdk2.HttpUtil;
import app.gamesdk2.NamedRunnable;
import app.gamesdk2.SdkInfo;

import com.cmcm.cmgame.gamedata.bean.CmGameClassifyTabsInfo;

import com.google.gson.Gson;
import app.gamesdk2.PathUtils;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Map;

/**
 * Fetches the classify tabs and caches them; a failure is logged.
 */
public final class GameClassifyFetcher implements NamedRunnable {
   @Override
   public String getName() {
      // Task label; it also starts the error log messages of this class.
      return "getGameClassifyData";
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
         ClassifyTabsResponse response = HttpUtil.getJson(GameConfigRequester.classifyTabsUrl, params, ClassifyTabsResponse.class);
         // A `ret` of 0 means success. A null response, a missing common block or a non-zero `ret`
         // all lead to the error log below.
         if (response != null && response.getRespCommon() != null && response.getRespCommon().getRet() == 0) {
            // Marked as coming from the network, so it replaces a cached local copy.
            CmGameClassifyTabsInfo data = response.getData();
            // The data is serialized before `setFromRemote` runs, so the file is written before
            // the flag is set.
            PathUtils.writeSdkFile(SdkInfo.context, "cmgamenet_classify_info.json", new Gson().toJson(data));
            data.setFromRemote(true);
            ClassifyCache.instance.setClassifyTabsInfo(data);
            // The local broadcast reaches only receivers registered in this process.
            LocalBroadcastManager.getInstance(SdkInfo.context).sendBroadcast(new Intent(SdkInfo.ACTION_CLASSIFY_TABS_UPDATE));
            return;
         }

         StringBuilder builder = new StringBuilder().append("Request ");
         builder.append(GameConfigRequester.classifyTabsUrl).append(" error and ret:");
         // With no response or no common block, the message ends in "ret:null".
         builder.append(response != null && response.getRespCommon() != null ? response.getRespCommon().getRet() : null);
         Log.e("gamesdk_GameData", builder.toString());
      } catch (Exception e) {
         // Network, parse and file errors all end here, and `ClassifyCache` keeps what it had.
         Log.e("gamesdk_GameData", "GetGameClassifyData error", e);
         return;
      }
   }
}
