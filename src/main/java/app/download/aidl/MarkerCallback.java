package app.download.aidl;

/**
 * Options callback carried by a pay request (RequestInfo.getOptions).
 */
public interface MarkerCallback {
}
