/*
 * Runnable posted by PlayTimeTracker that sends one play-time report and updates the saved list of
 * recently played games. If the record is for the game still being played, it first resets the
 * tracker's counters. It then sends the game name, an MD5 hex of the version and the seconds
 * played. Plays of five seconds or more move the game to the end of a JSON list of at most three
 * entries, save it and broadcast a change. Last, the seconds are added to the tracker's reported
 * total.
 */
package app.gamesdk;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import app.report.BaseReport;
import app.report.GamePlayTimeReport;
import app.gamesdk2.PrefsProvider;
import app.gamesdk2.SdkInfo;

import com.cmcm.cmgame.bean.PlayGameBean;
import com.google.gson.Gson;

import game.util.GameUtils;

import java.lang.reflect.Type;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ReportTask implements Runnable {
    public final PlayTimeTracker.PlayRecord record;

    public ReportTask(PlayTimeTracker.PlayRecord record) {
        this.record = record;
    }

    @Override
    public final void run() {
        // the report belongs to the game being played, so its counters start over
        if (TextUtils.equals(PlayTimeTracker.gameName, record.gameName)) {
            PlayTimeTracker.lastTickMillis = 0L;
            PlayTimeTracker.accumulatedMillis = 0L;
            // Clearing pendingReport also keeps reportNow from running this task a second time.
            PlayTimeTracker.pendingReport = null;
        }

        Log.i("gamesdk_playstat", "report[" + record.gameName + "] play time " + record.playSeconds + 's');
        BaseReport playTimeReport = new GamePlayTimeReport();
        playTimeReport.put("sdk_ver", "20190828090915");
        String versionHash = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(record.gameVersion.getBytes());
            // Signum 1 keeps the digest positive; toString(16) drops leading zeros, so the hash
            // can be shorter than 32 digits.
            versionHash = new BigInteger(1, digest.digest()).toString(16);
        } catch (Exception e) {
            // an empty hash is reported instead
        }
        playTimeReport.put("game_ver", versionHash);
        playTimeReport.put("game_name", record.gameName);
        playTimeReport.params.put("game_time", String.valueOf(record.playSeconds));
        playTimeReport.send();

        // record the recently played games
        String gid = record.gameName;
        int playSeconds = record.playSeconds;

        // A null game name or a play under five seconds leaves the stored list untouched.
        if (gid != null && playSeconds >= 5) {
            List playGameList = new ArrayList();
            String json;
            try {
                // If reading or parsing fails, the error is logged and the list stays empty, so
                // the saved history becomes this game alone.
                json = GameUtils.getConfigString("LASTPLAY_GAMELIST", "");
                if (json.length() > 0) {
                    Type listType = (new PlayGameListType()).getType();
                    playGameList = new Gson().fromJson(json, listType);
                }
            } catch (Exception e) {
                Log.e("gamesdk_GameData", "fetch last play games error", e);
            }

            PlayGameBean bean;
            if (!playGameList.isEmpty()) {
                Iterator iterator = playGameList.iterator();

                int index;
                for (index = 0; iterator.hasNext(); ++index) {
                    PlayGameBean item = (PlayGameBean) iterator.next();
                    if (TextUtils.equals(item.getGameId(), gid)) {
                        break;
                    }
                }

                // index equals the size when the game is not in the list
                if (index < playGameList.size()) {
                    // Removing the old entry lets the game move to the newest end instead of
                    // appearing twice.
                    playGameList.remove(index);
                }

                bean = new PlayGameBean();
            } else {
                bean = new PlayGameBean();
            }

            // The record's game name is stored as the game id, stamped with the current wall-clock
            // time.
            bean.setGameId(gid);
            bean.setLastPlayTime(System.currentTimeMillis());
            playGameList.add(bean);
            // Dropping index 0 keeps the three newest: [a, b, c] plus d becomes [b, c, d], while
            // replaying b gives [a, c, b].
            if (playGameList.size() > 3) {
                playGameList.remove(0);
            }

            // Always non-empty here, since one entry was just added and a removal only happens
            // above three.
            if (!playGameList.isEmpty()) {
                json = (new Gson()).toJson(playGameList);
                // Reading goes through GameUtils.getConfigString and writing through
                // PrefsProvider.store, both under the same key.
                PrefsProvider.store.putString("LASTPLAY_GAMELIST", json);
                Context context = SdkInfo.context;
                if (context != null) {
                    // The local broadcast tells receivers in this app that the recent list
                    // changed; it is skipped while no context is set.
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("cmgamesdk_notifychange"));
                }

                Iterator games = playGameList.iterator();

                while (games.hasNext()) {
                    PlayGameBean item = (PlayGameBean) games.next();
                    Log.d("gamesdk_GameData", "gameId: " + item.getGameId());
                }
            }
        }

        // Adds up across reports until startPlay zeroes it, and runs even when the history update
        // was skipped.
        PlayTimeTracker.reportedSeconds += record.playSeconds;
    }

}
