package testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.TextView;
import android.widget.Toast;

import app.download.DownloadManager;
import app.download.DownloadTask;
import app.navigation.Navigable;
import com.garlarix.application.App;
import com.garlarix.controller.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import stubs.server.Accounts;
import stubs.server.LocalServer;

/** What the app showed: its toasts (text in a custom view) and the page on top of MainActivity. */
public final class Shown {

    public static boolean toast(String text) {
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            // Only toasts whose view is a TextView are checked; a toast with any other view never
            // matches.
            if (toast.getView() instanceof TextView && text.contentEquals(((TextView) toast.getView()).getText())) {
                return true;
            }
        }
        return false;
    }

    /** Starts MainActivity for a user the server knows and pushes the page, if any, on its navigator. */
    public static MainActivity page(Navigable page, Accounts.Account account) throws Exception {
        LocalServer.start();
        // A fresh bus: activities of earlier tests must not receive this one's events.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // Nulling the field makes the next EventBus.getDefault create a new bus.
        bus.set(null, null);
        // Paths kept from an earlier test's storage: the download folder and the FileProvider's roots.
        DownloadTask.downloadDir = Environment.getExternalStorageDirectory() + File.separator + DownloadManager.apkDir;
        // Clearing sCache makes FileProvider read its roots again for this test's storage paths.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // The user is set before the activity starts, so MainActivity sees the account from its
        // first screen.
        App.user.setAccessKey(account.accessKey).setGold(account.gold).setCredit(account.credit);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With a null page only MainActivity is started.
        if (page != null) {
            activity.navigator.addFragment(page, activity.getContainerId());
        }
        // Idling commits the pending fragment transaction before the caller looks at the page.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    public static Navigable top(MainActivity activity) {
        // Pending transactions, such as a pop or a push from a click, are done before the top is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.navigator.getTopFragment();
    }
}
