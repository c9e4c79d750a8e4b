/*
 * Declares an empty public class with no fields or methods.
 */
package app.gamesdk2;

public class SdkMarker {
}
