package com.cmcm.cmgame.bean;

import com.google.gson.annotations.SerializedName;

public class LoginInfoBean {
    @SerializedName("user_info")
    private UserInfoBean userInfo;

    /**
     * Null when the response has no user_info object.
     */
    public UserInfoBean getUserInfo() {
        return userInfo;
    }
}
