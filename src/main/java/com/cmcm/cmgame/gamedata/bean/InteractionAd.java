package com.cmcm.cmgame.gamedata.bean;

import com.google.gson.annotations.SerializedName;

public class InteractionAd {
    @SerializedName("interaction_ad_probability")
    private int probability;
    @SerializedName("firstinteractiondelay")
    private int firstinteractiondelay;
    @SerializedName("dailydelay")
    private int dailydelay;
    @SerializedName("loading_ad_countdown_time")
    private int loadingAdCountDownTime;

    public int getProbability() {
        return probability;
    }

    public int getFirstinteractiondelay() {
        return firstinteractiondelay;
    }

    public int getDailydelay() {
        return dailydelay;
    }

    public int getLoadingAdCountDownTime() {
        return loadingAdCountDownTime;
    }
}
