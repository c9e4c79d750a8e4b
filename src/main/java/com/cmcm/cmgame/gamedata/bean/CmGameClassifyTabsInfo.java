package com.cmcm.cmgame.gamedata.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class CmGameClassifyTabsInfo {
    @SerializedName("tabs")
    private List<CmGameClassifyTabInfo> tabs;
    /**
     * Not in the tabs JSON; stays false until setFromRemote unless a fromRemote key is present.
     */
    private boolean fromRemote;

    public List<CmGameClassifyTabInfo> getTabs() {
        return tabs;
    }

    public boolean isFromRemote() {
        return fromRemote;
    }

    public void setFromRemote(boolean fromRemote) {
        this.fromRemote = fromRemote;
    }
}
