package app.util;

/**
 * Simple key object.
 */
public class Key {
}
