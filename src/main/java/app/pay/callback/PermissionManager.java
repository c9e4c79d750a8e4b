package app.pay.callback;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

/**
 * Abstracts runtime permission checks and requests so the payment flow can be tested or replaced.
 */
public interface PermissionManager {

    /**
     * Check if the app has been granted the given permission.
     *
     * @param context a {@link Context}
     * @param permission a permission
     */
    boolean hasPermission(@NonNull Context context, @NonNull String permission);

    /**
     * Request permissions to be granted to this application.
     *
     * @param activity an {@link Activity}
     * @param permissions an array of permissions
     * @param callback a potential callback when the permission is successfully checked or error occurs
     */
    void requestPermissions(@NonNull Activity activity, @NonNull String[] permissions,
        StatusCallback callback);

    /**
     * Handle the result of a permission request.
     *
     * @param activity an {@link Activity}
     * @param requestCode the code of the request
     * @param permissions an array of permissions
     * @param grantResults the grant results for the permissions
     */
    void onRequestPermissionsResult(@NonNull Activity activity, int requestCode, @NonNull String[] permissions,
        @NonNull int[] grantResults);
}
