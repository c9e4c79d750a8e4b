package app.download.aidl;

/**
 * Marker type of a pay request's options; carries no members.
 */
public interface MarkerCallback {
}
