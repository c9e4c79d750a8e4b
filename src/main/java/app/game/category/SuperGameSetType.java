/*
 * Gson TypeToken carrying the SuperGameSet type for reflection-based deserialization.
 */
package app.game.category;

import com.google.gson.reflect.TypeToken;

public final class SuperGameSetType extends TypeToken<SuperGameSet> {
}
