package com.cmcm.cmgame.gamedata.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class CmGameSdkInfo {
    @SerializedName("gamelist")
    private List<GameInfo> gameList;
    @SerializedName("ad_info")
    private AdInfo adInfo;
    /**
     * Gson only sets this from a fromRemote key; otherwise it is false until setFromRemote is
     * called.
     */
    private boolean fromRemote;

    public List<GameInfo> getGameList() {
        return gameList;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public boolean isFromRemote() {
        return fromRemote;
    }

    public void setFromRemote(boolean fromRemote) {
        this.fromRemote = fromRemote;
    }
}
