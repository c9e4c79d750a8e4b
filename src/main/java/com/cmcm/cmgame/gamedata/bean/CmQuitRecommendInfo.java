package com.cmcm.cmgame.gamedata.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class CmQuitRecommendInfo {
    @SerializedName("quit_game_list")
    private List<QuitRecommendItemBean> quitGameList;
    private boolean fromRemote;

    /**
     * Null when quit_game_list is missing.
     */
    public List<QuitRecommendItemBean> getQuitGameList() {
        return quitGameList;
    }

    public void setQuitGameList(List<QuitRecommendItemBean> quitGameList) {
        this.quitGameList = quitGameList;
    }

    public boolean isFromRemote() {
        return fromRemote;
    }

    public void setFromRemote(boolean fromRemote) {
        this.fromRemote = fromRemote;
    }

    /**
     * Static nested, so instances need no enclosing CmQuitRecommendInfo; type reads 0 when its key
     * is absent.
     */
    public static class QuitRecommendItemBean {
        @SerializedName("game_id")
        private String gameId;
        @SerializedName("type")
        private int type;

        public String getGameId() {
            return gameId;
        }

        public int getType() {
            return type;
        }
    }
}
