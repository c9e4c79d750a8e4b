package com.cmcm.cmgame.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Setters let code fill one in directly, not only through Gson.
 */
public class PlayGameBean {
    @SerializedName("game_id")
    private String gameId;
    @SerializedName("last_play_time")
    private long lastPlayTime;

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public long getLastPlayTime() {
        return lastPlayTime;
    }

    public void setLastPlayTime(long lastPlayTime) {
        this.lastPlayTime = lastPlayTime;
    }
}
