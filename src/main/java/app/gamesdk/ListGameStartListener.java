/*
 * Handles a game picked in the quit dialog's recommendation list. It finds the game in the SDK
 * game list and reports action 2 with its name, dismisses the dialog, then finishes the current
 * game activity and launches the chosen game.
 */
package app.gamesdk;

import android.text.TextUtils;

import com.cmcm.cmgame.activity.H5GameActivity;
import com.cmcm.cmgame.gamedata.bean.GameInfo;

import app.dorbelix.listeners.GameQuitCallback;
import app.report.GameExitReport;

import java.util.Iterator;
import java.util.List;

public class ListGameStartListener implements GameStartCallback {
    public final QuitDialog dialog;

    public ListGameStartListener(QuitDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onGameSelected(String gameId) {
        GameInfo info = null;
        if (CmGameSdk.INSTANCE.getGameList() != null) {
            List games = CmGameSdk.INSTANCE.getGameList();

            Iterator iterator = games.iterator();

            while (iterator.hasNext()) {
                GameInfo game = (GameInfo) iterator.next();
                if (TextUtils.equals(gameId, game.getGameId())) {
                    info = game;
                    break;
                }
            }
        }

        if (info != null) {
            (new GameExitReport()).reportExit((byte) 2, (byte) QuitDialog.getQuitType(dialog), info.getName());
        }

        dialog.dismiss();
        // Without a callback the dialog only closes and no new game is started.
        if (QuitDialog.getCallback(dialog) != null) {
            H5GameActivity.finishGame(((GameQuitCallback) QuitDialog.getCallback(dialog)).activity);
            CmGameSdk.INSTANCE.startGame(gameId);
        }
    }
}
