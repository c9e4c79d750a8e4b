import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.base.controller.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.LocalServer;

/**
 * The start command (the host's part, not a test): starts the server stand-in, launches the manifest's
 * launcher activity as Android would, lets the main looper run until a page shows, and prints the page
 * and its visible texts. Run: mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        LocalServer server = LocalServer.start();
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(packageName);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        System.out.println("server stand-in: " + server.url());
        System.out.println("launcher: " + launcher.getName());

        // setup() drives create, start and resume, but the first page may still arrive later
        // through posted main-looper work.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // The loop polls the main looper every 20 ms for up to 30 seconds until the activity's
        // container holds a fragment.
        long deadline = System.currentTimeMillis() + 30_000;
        Fragment page = null;
        while (page == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            // The cast assumes the launcher extends BaseActivity; any other launcher throws
            // ClassCastException here.
            page = ((BaseActivity) activity).getSupportFragmentManager()
                    .findFragmentById(((BaseActivity) activity).getContainerId());
            Thread.sleep(20);
        }
        // Let the page's own calls answer before reading it.
        for (long settle = System.currentTimeMillis() + 2_000; System.currentTimeMillis() < settle; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The 2-second settle runs even when no page appeared, so this message comes only after
        // about 32 seconds.
        if (page == null) {
            System.out.println("no page shown");
            return;
        }
        System.out.println("page: " + page.getClass().getName());
        printTexts(page.getView());
        System.out.println("requests: " + server.received.size());
    }

    /**
     * A hidden view skips its whole subtree; INVISIBLE and GONE both count as hidden.
     */
    private static void printTexts(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
