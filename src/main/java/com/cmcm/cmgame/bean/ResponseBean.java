package com.cmcm.cmgame.bean;

import com.google.gson.annotations.SerializedName;
import java.util.Map;

public class ResponseBean {
    @SerializedName("code")
    private int code;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private Map<String, GameTokenBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Map<String, GameTokenBean> getData() {
        return data;
    }

    /**
     * Code 0 means success; a body without a code key also leaves code at 0.
     */
    public boolean isSuccess() {
        return code == 0;
    }
}
