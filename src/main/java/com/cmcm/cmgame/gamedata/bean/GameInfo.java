package com.cmcm.cmgame.gamedata.bean;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * Read-only after Gson parsing, since it has no setters.
 */
public class GameInfo {
    @SerializedName("game_id")
    private String gameId;
    @SerializedName("name")
    private String name;
    @SerializedName("icon_url")
    private String iconUrl;
    @SerializedName("icon_url_square")
    private String iconUrlSquare;
    @SerializedName("game_url")
    private String gameUrl;
    /**
     * Declared as ArrayList, so Gson builds an ArrayList; null when the key is absent.
     */
    @SerializedName("type_tag_list")
    private ArrayList<String> typeTagList;
    /**
     * type is 0 and version null when their keys are missing.
     */
    @SerializedName("type")
    private int type;
    @SerializedName("version")
    private String version;

    public String getGameId() {
        return gameId;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getIconUrlSquare() {
        return iconUrlSquare;
    }

    public String getGameUrl() {
        return gameUrl;
    }

    public ArrayList<String> getTypeTagList() {
        return typeTagList;
    }

    public int getType() {
        return type;
    }

    public String getVersion() {
        return version;
    }
}
