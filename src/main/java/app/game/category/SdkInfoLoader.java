/*
 * Loads the SDK game data, preferring a JSON file saved under the app's files directory over a
 * JSON asset bundled with the app. The saved data is kept only when it parses and its game list is
 * non-empty; otherwise the asset is parsed. Read and parse failures are caught and logged, and
 * null comes back when neither source yields data. AdIdProvider calls this when the cached SDK
 * info has no ad info.
 */
package app.game.category;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import game.util.GameUtils;
import app.gamesdk2.PathUtils;
import app.gamesdk2.SdkInfo;

import com.cmcm.cmgame.gamedata.bean.CmGameSdkInfo;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.Collection;

public final class SdkInfoLoader {
    public static final CmGameSdkInfo loadSdkInfo() {
        CmGameSdkInfo cmGameSdkInfo;
        File externalFilesDir;
        Context context = SdkInfo.context;
        // Falls back to the internal files dir when there is no external files dir or external
        // storage is not mounted; with no context the directory is null.
        if (context == null || (externalFilesDir = context.getExternalFilesDir(null)) == null || !"mounted".equals(Environment.getExternalStorageState())) {
            externalFilesDir = context == null ? null : context.getFilesDir();
        }
        String filePath = PathUtils.ensureTrailingSeparator(externalFilesDir == null ? null : externalFilesDir.getPath()) + "cmgamenetinfo.json";
        String content = null;
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        try {
            fileReader = new FileReader(filePath);
            bufferedReader = new BufferedReader(fileReader);
            StringBuilder stringBuilder = new StringBuilder();
            String nextLine = bufferedReader.readLine();
            // Lines are concatenated without their terminators before Gson parses the text.
            while (nextLine != null) {
                stringBuilder.append(nextLine);
                nextLine = bufferedReader.readLine();
            }
            content = stringBuilder.toString();
        } catch (FileNotFoundException ignored) {
            // No downloaded info yet; the bundled asset is used below.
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
        if (TextUtils.isEmpty(content)) {
            Log.d("gamesdk_GameData", "external data empty");
            cmGameSdkInfo = null;
        } else {
            try {
                cmGameSdkInfo = new Gson().fromJson(content, CmGameSdkInfo.class);
            } catch (Exception e) {
                Log.e("gamesdk_GameData", "parse external data error", e);
                cmGameSdkInfo = null;
            }
        }
        // Example: a saved file with an empty game list parses fine but is logged and passed over
        // for the asset, even if it carries ad info.
        if (cmGameSdkInfo != null) {
            if (cmGameSdkInfo.getGameList() != null) {
                Collection<?> gameList = cmGameSdkInfo.getGameList();
                if (!gameList.isEmpty()) {
                    Log.d("gamesdk_GameData", "from net file $ " + cmGameSdkInfo);
                    return cmGameSdkInfo;
                }
            }
            Log.d("gamesdk_GameData", "from net file gameList is null");
        }
        String assetText = GameUtils.readAssetText(SdkInfo.context, "cmgamesdkinfo.json");
        if (TextUtils.isEmpty(assetText)) {
            Log.d("gamesdk_GameData", "assets data not found");
        } else {
            // The asset is taken without checking its game list; a parse failure here ends in
            // null.
            try {
                cmGameSdkInfo = new Gson().fromJson(assetText, CmGameSdkInfo.class);
                Log.d("gamesdk_GameData", "assets data " + cmGameSdkInfo);
                return cmGameSdkInfo;
            } catch (Exception e) {
                Log.e("gamesdk_GameData", "parse assets data error", e);
            }
        }
        // Reached when the asset is missing, empty or unparsable.
        return null;
    }
}
