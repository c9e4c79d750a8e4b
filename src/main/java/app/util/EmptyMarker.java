package app.util;

/**
 * Carries no state; it only serves as an extra constructor parameter type.
 */
public class EmptyMarker {
}
