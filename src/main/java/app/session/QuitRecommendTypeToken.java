/*
 * Captures the list-of-items type as a subclass, so that Gson can parse the quit-recommendation
 * JSON array in `QuitRecommendFetcher` with its element type.
 */
package app.session;

import com.cmcm.cmgame.gamedata.bean.CmQuitRecommendInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class QuitRecommendTypeToken extends TypeToken<List<? extends CmQuitRecommendInfo.QuitRecommendItemBean>> {
}
