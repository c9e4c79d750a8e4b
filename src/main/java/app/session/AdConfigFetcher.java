/*
 * Downloads the ad configuration from the URL given at construction, parses it with Gson into
 * `CmGameAdConfig` and puts it in `ClassifyCache` marked as remote. It then writes the raw
 * response to a JSON file in the app's files directory. `GameConfigRequester.requestAdConfig`
 * schedules it through `GameUtils.startTimer`. A failed request, an empty response or a parse
 * error ends the run after logging, and nothing is cached.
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

import com.cmcm.cmgame.gamedata.bean.CmGameAdConfig;
import com.google.gson.Gson;

import kotlin.jvm.internal.Intrinsics;

import util.text.StringUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public final class AdConfigFetcher implements NamedRunnable {
   /**
    * Already passed through `Hosts.resolve` by `GameConfigRequester`.
    */
   public final String url;

   public AdConfigFetcher(String url) {
      this.url = url;
   }

   @Override
   public String getName() {
      // Task label; it also starts each log message this class writes.
      return "getGameAdConfigData";
   }

   @Override
   public void run() {
      FileWriter writer = null;
      String response;
      try {
         // Sent with only the URL; the three other arguments are null.
         response = HttpUtil.postJson(this.url, null, null, null);
      } catch (IOException e) {
         Log.e("gamesdk_GameData", "getGameAdConfigData request error", e);
         return;
      }
      Log.i("gamesdk_GameData", StringUtils.newBuilder("getGameAdConfigData got response ")
            .append(response != null ? Integer.valueOf(response.length()) : null).toString());
      // A null or empty response skips parsing and writing, so the config already in
      // `ClassifyCache` stays.
      if (!TextUtils.isEmpty(response)) {
         try {
            CmGameAdConfig config = (new Gson()).fromJson(response, CmGameAdConfig.class);
            config.setFromRemote(true);
            // The config is cached before the file is written, so the in-memory update stands even
            // when the write fails.
            ClassifyCache.instance.setAdConfig(config);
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
                  .append("cmgamenet_ad_config.json").toString();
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
            // Covers JSON that Gson cannot parse and runtime failures while caching. In that case
            // the file is not written.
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
