package com.cmcm.cmgame.gamedata.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class CmGameClassifyTabInfo {
    @SerializedName("name")
    private String name;
    @SerializedName("nodes")
    private List<GameClassifyNode> nodes;

    public String getName() {
        return name;
    }

    /**
     * Null, not empty, when the tab JSON has no nodes key.
     */
    public List<GameClassifyNode> getNodes() {
        return nodes;
    }
}
