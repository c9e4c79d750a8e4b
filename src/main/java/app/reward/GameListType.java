/*
 * Captures List<Game> as a runtime type for Gson, which erasure would otherwise lose.
 */
package app.reward;

import com.garlarix.model.Game;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class GameListType extends TypeToken<List<Game>> {
}
