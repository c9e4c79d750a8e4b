package com.cmcm.cmgame.gamedata.bean;

import com.google.gson.annotations.SerializedName;

public class GameClassifyNode {
    @SerializedName("uuid")
    private String uuid;
    @SerializedName("type")
    private int type;
    @SerializedName("title")
    private String title;
    @SerializedName("category_id")
    private String categoryId;
    @SerializedName("go_to")
    private String goTo;
    @SerializedName("back_to")
    private String backTo;
    /**
     * Null when the node carries no game_info.
     */
    @SerializedName("game_info")
    private GameInfo gameInfo;
    /**
     * No JSON key of its own; false until setLastPlayed.
     */
    private boolean lastPlayed;

    public String getUuid() {
        return uuid;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getCategoryId() {
        return categoryId;
    }

    /**
     * Lets code assign a category after parsing, replacing the category_id value.
     */
    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getGoTo() {
        return goTo;
    }

    public String getBackTo() {
        return backTo;
    }

    public GameInfo getGameInfo() {
        return gameInfo;
    }

    public boolean isLastPlayed() {
        return lastPlayed;
    }

    public void setLastPlayed(boolean lastPlayed) {
        this.lastPlayed = lastPlayed;
    }
}
