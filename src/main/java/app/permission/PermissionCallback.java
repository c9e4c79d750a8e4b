/*
 * Receives one permission outcome; onlyOne is true from dispatchPermission and false from
 * dispatchResult.
 */
package app.permission;

public interface PermissionCallback {
    void onGranted();

    void onDenied(boolean shouldShowRequestPermissionRationale, boolean onlyOne);
}
