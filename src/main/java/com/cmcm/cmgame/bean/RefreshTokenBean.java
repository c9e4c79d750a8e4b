package com.cmcm.cmgame.bean;

import com.google.gson.annotations.SerializedName;

public class RefreshTokenBean {
    @SerializedName("refresh_token")
    private String refreshToken;

    /**
     * Null when the response has no refresh_token key.
     */
    public String getRefreshToken() {
        return refreshToken;
    }
}
