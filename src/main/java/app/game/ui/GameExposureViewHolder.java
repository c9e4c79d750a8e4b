/*
 * Reports a game card once, when enough of it is on screen. Each holder registers itself with the
 * shared ExposureTracker when it is built, so every notifyListeners call rechecks all registered
 * holders. reportExposure checks visibility, sends one GameMainReport, optionally queues a batched
 * view item in ReportManager, and then clears exposurePending. Subclasses supply the card's
 * position, theme, state and source through the abstract getters.
 */
package app.game.ui;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.report.GameMainReport;
import app.report.ReportManager;

import com.cmcm.cmgame.gamedata.bean.GameInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class GameExposureViewHolder extends RecyclerView.ViewHolder {

    public GameInfo gameInfo;
    /**
     * Set to false after a successful report, so later notifications skip this holder until it is
     * set back to true.
     */
    public boolean exposurePending = true;

    public GameExposureViewHolder(@NonNull View itemView) {
        super(itemView);
        // The listener stays in the tracker until clearListeners runs, whatever the holder is
        // bound to.
        ExposureTracker.ExposureTrackerHolder.INSTANCE.addListener(new ExposureTracker.ExposureListener() {
            @Override
            public void reportExposure() {
                GameExposureViewHolder.this.reportExposure();
            }
        });
    }

    public void reportExposure() {
        if(gameInfo == null || !exposurePending){
            return;
        }
        View view = this.itemView;
        boolean visible = false;
        if(view != null && view.getVisibility() ==  View.VISIBLE && view.getParent() != null){
            View currentView = view;
            visible = true;
            // Checks at most five ancestors; any one that is not VISIBLE marks the card hidden,
            // while a non-View parent leaves the remaining passes doing nothing.
            for (int i = 0; i < 5; i++) {
                if(null == currentView || !(currentView.getParent() instanceof View)){
                    continue;
                }
                currentView = (View) currentView.getParent();
                if (null != currentView && currentView.getVisibility() != View.VISIBLE) {
                    visible = false;
                    break;
                }
            }
            if(visible){
                Rect rect = new Rect();
                visible = view.getGlobalVisibleRect(rect);
                if(visible){
                    // 可见面积至少占 80%
                    double count = rect.width()*rect.height();
                    // Example: a 200x100 card has an area of 20000 and needs at least 16000
                    // visible pixels, such as 200x80.
                    visible = count >= view.getHeight() * view.getWidth() * 0.800000011920929;
                }
            }
        }

        if(visible){
            GameMainReport report = new GameMainReport();
            String gameName = gameInfo.getName();
            int cardRank = getCardPosition();
            int cardPosition = getCardRank();
            String gameTypes = GameMainReport.joinList(gameInfo.getTypeTagList());
            String themeName = getThemeName();
            int themeStyle = getThemeStyle();
            int gameState = getGameState();
            int mainStyle = getMainStyle();
            int page = getPage();
            report.setAction(6);
            report.put("gamename",gameName);
            // x takes getCardPosition and y takes getCardRank, matching the order used for pos and
            // num below.
            report.setX((short) cardRank);
            report.setY((short) cardPosition);
            report.put("game_type",gameTypes);
            report.put("theme_name",themeName);
            report.params.put("theme_style",String.valueOf(themeStyle));
            report.params.put("game_state",String.valueOf(gameState));
            report.params.put("main_style",String.valueOf(mainStyle));
            report.params.put("page",String.valueOf(page));
            report.send();
            if(shouldReportHover()){
                ReportManager manager = ReportManager.ReportManagerHolder.instance;
                String gameId = gameInfo.getGameId();
                ArrayList<String> gameType = gameInfo.getTypeTagList();
                String cardName = getThemeName();
                String source = getSourceName();
                int pos = getCardPosition();
                int num = getCardRank();
                // Cancelling the pending upload and reposting it 3000 ms later sends the items in
                // one batch once three seconds pass with no new exposure.
                manager.handler.removeCallbacks(manager.uploadTask);

                JSONObject obj = manager.buildItem("view", gameId, gameType, "hp_list", cardName, source, pos, num);
                if(manager.items == null){
                    manager.items = new JSONArray();
                }
                manager.items.put(obj);
                manager.handler.postDelayed(manager.uploadTask, 3000L);
            }

            exposurePending = false;

        }
    }

    public abstract int getCardPosition();

    public abstract int getCardRank();

    public abstract String getThemeName();

    public abstract int getThemeStyle();

    public abstract int getGameState();

    public abstract int getMainStyle();

    public abstract int getPage();

    public abstract String getSourceName();

    public abstract boolean shouldReportHover();
}
