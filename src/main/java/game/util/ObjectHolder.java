/*
 * Wraps a public, mutable list of objects and has no behaviour of its own.
 */
package game.util;

import java.util.List;

public class ObjectHolder {
	public List<Object> items;
}
