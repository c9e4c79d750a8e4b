package app.game.category;

import com.google.gson.reflect.TypeToken;

/**
 * Gson type token for deserializing a SuperGameSet.
 */
public final class ClassifyNodeListType extends TypeToken<SuperGameSet> {
}
