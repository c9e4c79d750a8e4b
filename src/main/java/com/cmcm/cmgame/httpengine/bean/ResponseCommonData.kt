package com.cmcm.cmgame.httpengine.bean

import com.google.gson.annotations.SerializedName

/**
 * Holds the "resp_common" object, or null when the JSON lacks it.
 */
data class ResponseCommonData(@SerializedName("resp_common")
                           var respCommon: CommonRes?
)
