/*
 * Gson type token so a stored JSON array parses into play-game beans.
 */
package app.gamesdk;

import com.cmcm.cmgame.bean.PlayGameBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class PlayGameListType extends TypeToken<List<? extends PlayGameBean>> {
}
