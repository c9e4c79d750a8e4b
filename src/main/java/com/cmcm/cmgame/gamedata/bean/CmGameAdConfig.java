package com.cmcm.cmgame.gamedata.bean;

import com.google.gson.annotations.SerializedName;
import java.util.Map;

public class CmGameAdConfig {
    @SerializedName("ad_config")
    private Map<String, Map<String, Map<String, InteractionAd>>> adConfig;
    private boolean fromRemote;

    public Map<String, Map<String, Map<String, InteractionAd>>> getAdConfig() {
        return adConfig;
    }

    public boolean isFromRemote() {
        return fromRemote;
    }

    public void setFromRemote(boolean fromRemote) {
        this.fromRemote = fromRemote;
    }
}
