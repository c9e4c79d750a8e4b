package app.data.response;

import com.cmcm.cmgame.gamedata.bean.CmGameSdkInfo;
import com.cmcm.cmgame.httpengine.bean.CommonRes;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the game-SDK host's game-list download: resp_common plus the data.
 */
public class GameInfoResponse {

    @SerializedName("resp_common")
    private CommonRes respCommon;

    /**
     * Gson leaves this null when the reply has no data key.
     */
    private CmGameSdkInfo data;

    public CommonRes getRespCommon() {
        return respCommon;
    }

    public CmGameSdkInfo getData() {
        return data;
    }
}
