/*
 * Loads the ad placement configuration, preferring a JSON file saved under the app's files
 * directory and falling back to a JSON asset bundled with the app. The saved file is read whole,
 * parsed with Gson and kept only when its ad map holds at least one entry; otherwise the asset is
 * parsed instead. Read and parse failures are caught and logged, so callers get either a parsed
 * config or null.
 */
package app.game.category;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import game.util.GameUtils;
import app.gamesdk2.PathUtils;
import app.gamesdk2.SdkInfo;

import com.cmcm.cmgame.gamedata.bean.CmGameAdConfig;
import com.cmcm.cmgame.gamedata.bean.InteractionAd;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.Map;

public final class AdConfigLoader {
    public static final CmGameAdConfig loadAdConfig() {
        CmGameAdConfig cmGameAdConfig;
        File externalFilesDir;
        Context context = SdkInfo.context;
        // External storage is used only when a context exists, it reports an external files dir
        // and the storage state is mounted; in every other case the internal files dir is used, or
        // null when there is no context.
        if (context == null || (externalFilesDir = context.getExternalFilesDir(null)) == null || !"mounted".equals(Environment.getExternalStorageState())) {
            externalFilesDir = context == null ? null : context.getFilesDir();
        }
        String filePath = PathUtils.ensureTrailingSeparator(externalFilesDir == null ? null : externalFilesDir.getPath()) + "cmgamenet_ad_config.json";
        String content = null;
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        try {
            fileReader = new FileReader(filePath);
            bufferedReader = new BufferedReader(fileReader);
            StringBuilder stringBuilder = new StringBuilder();
            String nextLine = bufferedReader.readLine();
            // readLine strips line terminators, so the lines are joined with no separator before
            // Gson parses the text.
            while (nextLine != null) {
                stringBuilder.append(nextLine);
                nextLine = bufferedReader.readLine();
            }
            content = stringBuilder.toString();
        } catch (FileNotFoundException ignored) {
            // No saved config yet; the bundled asset is used below.
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (Exception ignored) {
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception ignored) {
                }
            }
        }
        // An empty file counts the same as a missing one and sends the lookup on to the asset.
        if (TextUtils.isEmpty(content)) {
            Log.d("gamesdk_AdPool", "external data empty");
            cmGameAdConfig = null;
        } else {
            try {
                cmGameAdConfig = new Gson().fromJson(content, CmGameAdConfig.class);
            } catch (Exception e) {
                Log.e("gamesdk_AdPool", "parse external data error", e);
                cmGameAdConfig = null;
            }
        }
        // The saved config wins only when its ad map is non-null and non-empty; for example, a
        // file holding an empty map parses fine but still falls through to the asset.
        if ((cmGameAdConfig == null ? null : cmGameAdConfig.getAdConfig()) != null) {
            Map<String, Map<String, Map<String, InteractionAd>>> adConfig = cmGameAdConfig.getAdConfig();
            if (!adConfig.isEmpty()) {
                Log.d("gamesdk_AdPool", "getAdConfig from saved data");
                return cmGameAdConfig;
            }
        }
        String assetText = GameUtils.readAssetText(SdkInfo.context, "cmgamesdk_ad_config.json");
        if (TextUtils.isEmpty(assetText)) {
            Log.d("gamesdk_AdPool", "getAdConfig asset file data not found");
            return null;
        }
        // The asset result is returned without the emptiness check applied to the saved file, and
        // a parse failure here ends in null.
        try {
            CmGameAdConfig assetConfig = new Gson().fromJson(assetText, CmGameAdConfig.class);
            Log.d("gamesdk_AdPool", "getAdConfig assets data " + assetConfig);
            return assetConfig;
        } catch (Exception e) {
            Log.e("gamesdk_AdPool", "getAdConfig parse assets data error", e);
            return null;
        }
    }
}
