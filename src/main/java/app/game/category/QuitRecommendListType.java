/*
 * Captures the generic list type of quit recommendation items so Gson can deserialize it.
 */
package app.game.category;

import com.cmcm.cmgame.gamedata.bean.CmQuitRecommendInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class QuitRecommendListType extends TypeToken<List<? extends CmQuitRecommendInfo.QuitRecommendItemBean>> {
}
