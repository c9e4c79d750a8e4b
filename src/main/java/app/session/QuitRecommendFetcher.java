/*
 * Downloads the quit-recommendation list from the URL given at construction and parses the JSON
 * array with Gson into recommendation items. It wraps them in a `CmQuitRecommendInfo` marked as
 * remote, puts that in `ClassifyCache`, then writes the raw response to a JSON file in the app's
 * files directory. `GameConfigRequester.requestQuitRecommendInfo` schedules it, and only when the
 * quit confirmation flag is on. A failed request, an empty response or a parse error ends the run
 * after logging, and nothing is cached.
 */
package app.session;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import app.data.config.ClassifyCache;
import app.gamesdk2.HttpUtil;
import app.gamesdk2.NamedRunnable;
import app.gamesdk2.PathUtils;
import app.gamesdk2.SdkInfo;

import com.cmcm.cmgame.gamedata.bean.CmQuitRecommendInfo;
import com.google.gson.Gson;

import kotlin.jvm.internal.Intrinsics;

import util.text.StringUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

public final class QuitRecommendFetcher implements NamedRunnable {
   /**
    * Already passed through `Hosts.resolve` by `GameConfigRequester`.
    */
   public final String url;

   public QuitRecommendFetcher(String url) {
      this.url = url;
   }

   @Override
   public String getName() {
      // Task label; it also starts each log message this class writes.
      return "getQuitRecommendInfoData";
   }

   @Override
   public void run() {
      FileWriter writer = null;
      String response;
      try {
         // Sent with only the URL; the three other arguments are null.
         response = HttpUtil.postJson(this.url, null, null, null);
      } catch (IOException e) {
         Log.e("gamesdk_GameData", "getQuitRecommendInfoData request error", e);
         return;
      }
      Log.i("gamesdk_GameData", StringUtils.newBuilder("getQuitRecommendInfoData got response ")
            .append(response != null ? Integer.valueOf(response.length()) : null).toString());
      // A null or empty response skips parsing and writing, so the recommendations already cached
      // stay.
      if (!TextUtils.isEmpty(response)) {
         try {
            // `QuitRecommendTypeToken` supplies the full generic list type. Without it, Gson would
            // not know the element type.
            Object parsed = (new Gson()).fromJson(response, (new QuitRecommendTypeToken()).getType());
            Intrinsics.checkNotNullExpressionValue(parsed, "Gson().fromJson(response…mendItemBean>>() {}.type)");
            List quitGameList = (List)parsed;
            // A new holder is built each time, so the cached info contains only this response's
            // list.
            CmQuitRecommendInfo info = new CmQuitRecommendInfo();
            info.setFromRemote(true);
            info.setQuitGameList(quitGameList);
            // The list is cached before the file is written, so the in-memory update stands even
            // when the write fails.
            ClassifyCache.instance.setQuitRecommendInfo(info);
            StringBuilder pathBuilder = new StringBuilder();
            Context context = SdkInfo.context;
            File dir;
            if (context == null) {
               dir = null;
            } else {
               // external files dir when storage is mounted, internal files dir otherwise
               dir = context.getExternalFilesDir(null);
               // If the external directory exists but the storage state is not "mounted", the
               // internal files directory is used instead.
               if (dir == null || !Intrinsics.areEqual(Environment.getExternalStorageState(), "mounted")) {
                  dir = context.getFilesDir();
               }
            }

            String filePath = pathBuilder.append(PathUtils.ensureTrailingSeparator(dir != null ? dir.getPath() : null))
                  .append("cmgamenet_quit_recommend_info.json").toString();
            Intrinsics.checkNotNullExpressionValue(response, "response");
            if (filePath == null) {
               Intrinsics.checkNotNullParameter(null, "filePath");
               throw null;
            }

            if (response == null) {
               Intrinsics.checkNotNullParameter(null, "content");
               throw null;
            }

            try {
               // `FileWriter` truncates any existing file, so each successful fetch replaces the
               // previous copy.
               writer = new FileWriter(filePath);
               writer.write(response);
               writer.close();
               return;
            } catch (IOException e) {
               // the writer is closed below
            }
         } catch (Exception e) {
            // Covers JSON that Gson cannot parse, a null parse result and runtime failures while
            // caching. In each case the file is not written.
            Log.e("gamesdk_GameData", "parse net data error", e);
            return;
         }

         // Reached only when the write threw an `IOException`. It closes the writer if it had been
         // opened and ignores close errors.
         if (writer != null) {
            try {
               writer.close();
            } catch (Exception e) {
            }
         }
      }

   }
}
