package app.data.response;

import com.cmcm.cmgame.gamedata.bean.CmGameClassifyTabsInfo;
import com.cmcm.cmgame.httpengine.bean.CommonRes;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the game-SDK host's classify-tabs download: resp_common plus the data.
 */
public class ClassifyTabsResponse {

    /**
     * Gson maps the JSON key resp_common here. data needs no annotation because the field name
     * matches the key.
     */
    @SerializedName("resp_common")
    private CommonRes respCommon;

    private CmGameClassifyTabsInfo data;

    public CommonRes getRespCommon() {
        return respCommon;
    }

    public CmGameClassifyTabsInfo getData() {
        return data;
    }
}
