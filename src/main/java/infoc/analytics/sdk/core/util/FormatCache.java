package infoc.analytics.sdk.core.util;

import java.util.HashMap;

/**
 * The kfmt format table: event name to its format line.
 */
public class FormatCache<K, V> extends HashMap<K, V> {
}
