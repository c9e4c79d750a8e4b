/*
 * Gson-mapped common response header: return code, message, request id, retry delay as text, and
 * echo token, each with a default value.
 */
package com.cmcm.cmgame.httpengine.bean

import com.google.gson.annotations.SerializedName

data class CommonRes(
    @SerializedName("ret")
    var ret: Int = -100,
    @SerializedName("msg")
    var msg: String = "",
    @SerializedName("request_id")
    var requestId: String = "",
    @SerializedName("retry_ms")
    var retryMs: String = "",
    @SerializedName("echo_token")
    var echoToken: String = "")
