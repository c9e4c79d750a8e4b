/*
 * Coordinates runtime permissions for a BaseActivity through static state. Request code 3000
 * covers phone state, fine location and storage together. requestAll asks for the missing ones,
 * and onRequestPermissionsResult then reports success through onPermissionsGranted, asks again, or
 * sends the user to the app settings screen. Codes 3001 and 3002 cover contacts and calendar, and
 * their outcome goes to a PermissionCallback stored in pendingCallbacks under the same code.
 */
package app.permission;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import com.android.base.controller.BaseActivity;
import com.tencent.bugly.crashreport.CrashReport;

import game.util.GameUtils;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {

    /**
     * Keyed by request code. Both dispatch methods remove the entry before calling it, so each
     * stored callback is invoked at most once.
     */
    public static SparseArray<PermissionCallback> pendingCallbacks = new SparseArray<>();
    /**
     * Time of the last requestAll call in milliseconds. It is updated in both branches, so a burst
     * of rapid calls keeps landing in the settings branch.
     */
    public static long lastRequestTime;

    /**
     * Checks the current state without asking the system and reports it with onlyOne set to true.
     * It does nothing beyond removing the entry when no callback is pending.
     */
    public static void dispatchPermission(BaseActivity act, int requestCode, String permission) {
        PermissionCallback callback = pendingCallbacks.get(requestCode);
        pendingCallbacks.delete(requestCode);
        if (callback != null) {
            if (hasPermissions(act, new String[]{permission})) {
                callback.onGranted();
            } else {
                boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(act, permission);
                callback.onDenied(showRationale, true);
            }
        }
    }

    /**
     * Opens this app's system details screen; the result comes back to the activity under reqCode.
     */
    public static void openAppSettings(BaseActivity act, int reqCode) {
        if (act != null) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", act.getPackageName(), null);
            intent.setData(uri);
            act.startActivityForResult(intent, reqCode);
        }
    }

    /**
     * Only the first grant result decides, and an empty array counts as a denial.
     */
    public static void dispatchResult(int requestCode, int[] grantResults, boolean showRationale) {
        PermissionCallback callback = pendingCallbacks.get(requestCode);
        pendingCallbacks.delete(requestCode);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (callback != null) {
                callback.onGranted();
            }
        } else if (callback != null) {
            callback.onDenied(showRationale, false);
        }
    }

    public static void requestAll(BaseActivity act) {
        // Below Android 6.0 permissions are granted at install, so the activity is told at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            long now = System.currentTimeMillis();
            // Calls less than 600 ms apart open the app settings screen instead of requesting again
            if (now - lastRequestTime > 600) {
                String[] permissions = new String[]{
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE};
                // Only the permissions still missing are requested. If none are missing, the
                // activity is notified without any system dialog.
                List<String> toRequest = new ArrayList<>();
                for (String permission : permissions) {
                    if (!hasPermissions(act, new String[]{permission})) {
                        toRequest.add(permission);
                    }
                }
                if (toRequest.isEmpty()) {
                    act.onPermissionsGranted();
                } else {
                    ActivityCompat.requestPermissions(act, toRequest.toArray(new String[toRequest.size()]), 3000);
                }

            } else {
                // Example: calls at 1000 ms and 1400 ms are 400 ms apart, which is not over 600,
                // so the second call opens settings, shows a toast and sends a caught exception to
                // the crash reporter.
                openAppSettings(act, 3000);
                GameUtils.showToast("淘新闻提醒您，点击权限并打开\"电话\"、\"存储\"、\"位置\"权限", 0, 1);
                CrashReport.postCatchedException(new Exception("permission invoke time < 600ms"));
            }
            lastRequestTime = now;
        } else {
            act.onPermissionsGranted();
        }
    }

    /**
     * Handles the results for the three request codes; any other code is ignored.
     */
    public static void onRequestPermissionsResult(BaseActivity act, int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 3000:
                if (grantResults.length > 0) {
                    boolean allGranted = true;
                    // The first denied entry decides the outcome and ends the loop. permissions[i]
                    // pairs with grantResults[i].
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            continue;
                        }
                        allGranted = false;
                        boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(act, permissions[i]);
                        // After a denial, false here means the system dialog will not be shown
                        // again, so the settings screen is opened instead of another request.
                        if (!showRationale) {
                            openAppSettings(act, requestCode);
                            GameUtils.showToast("淘新闻提醒您，点击权限并打开\"电话\"、\"存储\"、\"位置\"权限", 0, 1);
                            break;
                        }
                        // Asks once again for all the permissions still missing.
                        requestAll(act);
                        break;
                    }
                    if (allGranted) {
                        act.onPermissionsGranted();
                    }
                } else {
                    // An empty result asks again. Like the re-request above, it opens settings
                    // instead if it comes within 600 ms of the previous requestAll.
                    requestAll(act);
                }
                break;
            case 3001:
                // The rationale flag is read after the result arrives and is passed through to the
                // stored callback.
                boolean contactsRationale = ActivityCompat.shouldShowRequestPermissionRationale(act, Manifest.permission.READ_CONTACTS);
                dispatchResult(requestCode, grantResults, contactsRationale);
                break;
            case 3002:
                boolean calendarRationale = ActivityCompat.shouldShowRequestPermissionRationale(act, Manifest.permission.WRITE_CALENDAR);
                dispatchResult(requestCode, grantResults, calendarRationale);
                break;
        }
    }

    /**
     * Only 3000 shows a system dialog here. 3001 and 3002 just report the current state to their
     * pending callback.
     */
    public static void requestPermission(BaseActivity act, int requestCode) {
        switch (requestCode) {
            case 3000:
                requestAll(act);
                break;
            case 3001:
                dispatchPermission(act, requestCode, Manifest.permission.READ_CONTACTS);
                break;
            case 3002:
                dispatchPermission(act, requestCode, Manifest.permission.WRITE_CALENDAR);
                break;
        }
    }

    /**
     * A null activity counts as not granted and a null array as granted. Entries that
     * isNotEmptyString rejects are skipped. Example: {"", a granted permission} returns true.
     */
    public static boolean hasPermissions(BaseActivity act, String... permissions) {
        if (act == null) {
            return false;
        }
        if (permissions == null) {
            return true;
        }
        for (String permission : permissions) {
            if (GameUtils.isNotEmptyString(permission) &&
                    ContextCompat.checkSelfPermission(act, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;

    }
}
