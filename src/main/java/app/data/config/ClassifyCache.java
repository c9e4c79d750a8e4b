/*
 * Keeps process-wide copies of the ad configuration, classification tabs, game list and
 * quit-recommendation data in static fields. Each is written only through its synchronized setter.
 * A setter ignores null input, and the first three also ignore input whose main collection is null
 * or empty. As a result, an empty payload never takes the place of a populated one.
 */
package app.data.config;

import com.cmcm.cmgame.gamedata.bean.CmGameAdConfig;
import com.cmcm.cmgame.gamedata.bean.CmGameClassifyTabInfo;
import com.cmcm.cmgame.gamedata.bean.CmGameClassifyTabsInfo;
import com.cmcm.cmgame.gamedata.bean.CmGameSdkInfo;
import com.cmcm.cmgame.gamedata.bean.CmQuitRecommendInfo;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.gamedata.bean.InteractionAd;

import java.util.List;
import java.util.Map;

// A cached value is replaced by a remote one, or set when nothing is cached yet
public final class ClassifyCache {
    public static final ClassifyCache instance = new ClassifyCache();
    public static CmGameAdConfig gameAdConfig;
    public static CmGameClassifyTabsInfo classifyTabsInfo;
    public static CmGameSdkInfo gameSdkInfo;
    public static CmQuitRecommendInfo quitRecommendInfo;

    public final synchronized void setAdConfig(CmGameAdConfig cmGameAdConfig) {
        if (cmGameAdConfig != null) {
            Map<String, Map<String, Map<String, InteractionAd>>> adConfig = cmGameAdConfig.getAdConfig();
            // Example: a local config with entries fills an empty cache, a second local one is
            // ignored, a remote one then replaces it, and a later remote one with an empty map is
            // still ignored.
            if (adConfig != null && adConfig.size() > 0 && (gameAdConfig == null || cmGameAdConfig.isFromRemote())) {
                gameAdConfig = cmGameAdConfig;
            }
        }
    }

    public final synchronized void setClassifyTabsInfo(CmGameClassifyTabsInfo cmGameClassifyTabsInfo) {
        if (cmGameClassifyTabsInfo != null) {
            List<CmGameClassifyTabInfo> tabs = cmGameClassifyTabsInfo.getTabs();
            if (tabs != null && tabs.size() > 0 && (classifyTabsInfo == null || cmGameClassifyTabsInfo.isFromRemote())) {
                classifyTabsInfo = cmGameClassifyTabsInfo;
            }
        }
    }

    public final synchronized void setGameSdkInfo(CmGameSdkInfo cmGameSdkInfo) {
        if (cmGameSdkInfo != null) {
            List<GameInfo> gameList = cmGameSdkInfo.getGameList();
            if (gameList != null && gameList.size() > 0 && (gameSdkInfo == null || cmGameSdkInfo.isFromRemote())) {
                gameSdkInfo = cmGameSdkInfo;
            }
        }
    }

    public final synchronized void setQuitRecommendInfo(CmQuitRecommendInfo cmQuitRecommendInfo) {
        if (cmQuitRecommendInfo != null) {
            // No content check here, so any non-null remote value replaces the cache whatever it
            // holds.
            if (quitRecommendInfo == null || cmQuitRecommendInfo.isFromRemote()) {
                quitRecommendInfo = cmQuitRecommendInfo;
            }
        }
    }
}
