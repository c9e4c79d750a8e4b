/*
 * Shows a dialog that explains a missing permission. The phone-state text takes precedence over
 * the storage text, and nothing is shown for an empty list, for any other permissions, or when the
 * chosen string is empty. The positive button is handled by SettingsClickListener and the cancel
 * button by the click tracker.
 */
package app.gamesdk2;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;

import com.cmcm.cmgame.R;

import java.util.List;

public final class PermissionDialog {
    public static final void show(Context context, List<String> lackedPermission) {
        String message;
        // Null arguments raise Kotlin's null-parameter exception. The throw that follows is
        // reached only if that call returns.
        if (context == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        } else if (lackedPermission == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "lackedPermission");
            throw null;
        } else if (!lackedPermission.isEmpty()) {
            // This branch runs only for a non-empty list. When both permissions are missing, the
            // phone-state message wins.
            if (lackedPermission.contains(Manifest.permission.READ_PHONE_STATE)) {
                message = context.getResources().getString(R.string.lacked_imei_permission_tips);
            } else {
                message = lackedPermission.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE) ? context.getResources().getString(R.string.lacked_storage_permission_tips) : null;
            }

            // A missing or empty message string means no dialog is shown.
            if (message == null || message.length() == 0) {
                return;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(message);
            builder.setPositiveButton(R.string.go_to_detail_settings, new SettingsClickListener(context));
            builder.setNegativeButton(android.R.string.cancel, DialogClickTracker.instance);
            builder.show();
        }
    }
}
