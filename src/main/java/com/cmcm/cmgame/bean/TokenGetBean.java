package com.cmcm.cmgame.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class TokenGetBean {
    @SerializedName("app_id")
    private String app_id;
    @SerializedName("token")
    private String token;
    /**
     * A list of strings, so a plain string under channel_id makes Gson parsing fail.
     */
    @SerializedName("channel_id")
    private List<String> channel_id;

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public List<String> getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(List<String> channel_id) {
        this.channel_id = channel_id;
    }
}
