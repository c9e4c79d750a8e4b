package com.cmcm.cmgame.gamedata.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Each field holds a separate ID string under its own JSON key; any may be null when that key is
 * missing, so each needs its own check.
 */
public class AdInfo {
    @SerializedName("full_video_id")
    private String fullVideoId;
    @SerializedName("reward_video_id")
    private String rewardVideoId;
    @SerializedName("banner_id")
    private String bannerId;
    @SerializedName("native_banner_id")
    private String nativeBannerId;
    @SerializedName("loading_native_id")
    private String loadingNativeId;
    @SerializedName("inter_id")
    private String interId;
    @SerializedName("express_banner_id")
    private String expressBannerId;
    @SerializedName("express_interaction_id")
    private String expressInteractionId;

    public String getFullVideoId() {
        return fullVideoId;
    }

    public String getRewardVideoId() {
        return rewardVideoId;
    }

    public String getBannerId() {
        return bannerId;
    }

    public String getNativeBannerId() {
        return nativeBannerId;
    }

    public String getLoadingNativeId() {
        return loadingNativeId;
    }

    public String getInterId() {
        return interId;
    }

    public String getExpressBannerId() {
        return expressBannerId;
    }

    public String getExpressInteractionId() {
        return expressInteractionId;
    }
}
