package app.report;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import infoc.analytics.sdk.core.DataSdkCore;

/**
 * Game list actions (view, click) collected as JSON items and sent together: views 3 s after the
 * last one, clicks at once.
 */
public class ReportManager {

    public static class ReportManagerHolder {
        public static final ReportManager instance = new ReportManager();
    }

    /**
     * Where a launched game was picked from, handed on to the game page.
     */
    public static class ReportItem {
        public final String page;
        public final String tab;
        public final String title;
        public final int index;
        public final int subIndex;

        public ReportItem(String page, String tab, String title, int index, int subIndex) {
            this.page = page;
            this.tab = tab;
            this.title = title;
            this.index = index;
            this.subIndex = subIndex;
        }
    }

    /**
     * upload runs on the main thread. items has no lock, so it is only consistent when reportClick
     * is also called there.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public JSONArray items;
    public final Runnable uploadTask = new Runnable() {
        @Override
        public void run() {
            upload();
        }
    };

    public JSONObject buildItem(String action, String gameId, List<String> gameType, String page,
                                String cardName, String source, int pos, int num) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("action", action);
            obj.put("gameid", gameId);
            obj.put("game_type", GameMainReport.joinList(gameType));
            obj.put("page", page);
            obj.put("card_name", cardName);
            obj.put("source", source);
            obj.put("pos", pos);
            obj.put("num", num);
            // Whole seconds; for example, 12345678 ms becomes 12345.
            obj.put("time", System.currentTimeMillis() / 1000L);
        } catch (JSONException ignored) {
        }
        return obj;
    }

    public void reportClick(String gameId, List<String> gameType, String page, String cardName,
                            String source, int pos, int num) {
        // Removing first leaves at most one pending upload, which then sends this click together
        // with any items already queued.
        handler.removeCallbacks(uploadTask);
        if (items == null) {
            items = new JSONArray();
        }
        items.put(buildItem("click", gameId, gameType, page, cardName, source, pos, num));
        // post rather than a direct call, so clicks made within the same main-thread message go
        // out in one batch.
        handler.post(uploadTask);
    }

    public void upload() {
        // With nothing queued, no empty batch is sent.
        if (items == null || items.length() == 0) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("data", items.toString());
        // Cleared before sending, so the next click starts a new array. If send throws, this batch
        // is already gone.
        items = null;
        DataSdkCore.send(1, "gamemoneysdk_game_action", values);
    }
}
