package com.cmcm.cmgame.bean;

import com.google.gson.annotations.SerializedName;

public class UserInfoBean {
    @SerializedName("token")
    private String token;
    @SerializedName("uid")
    private long uid;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * uid stays 0 when the key is absent.
     */
    public long getUid() {
        return uid;
    }
}
