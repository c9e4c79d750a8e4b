package app.permission;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import com.garlarix.controller.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.Accounts;
import testing.Shown;

@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {

    @Test
    public void twoDenialsThatCanStillBeAskedAskAgainOnceWithoutOpeningSettings() throws Exception {
        MainActivity activity = Shown.page(null, Accounts.create());
        String[] permissions = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION};
        for (String permission : permissions) {
            // A rationale can still be shown for both, so neither denial is permanent.
            shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }

        activity.onRequestPermissionsResult(3000, permissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});

        // Only the one new request is started: no settings screen besides it.
        assertNotNull(shadowOf(activity).getNextStartedActivityForResult());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
