package com.garlarix.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import account.LoginPage;
import android.support.v4.app.Fragment;
import android.widget.TextView;
import app.home.HomeFragment;
import app.reward.ConfigHolder;
import com.garlarix.application.App;
import com.garlarix.application.User;
import game.util.GameUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import stubs.server.Accounts;
import stubs.server.LocalServer;
import testing.Await;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    LocalServer server;
    ActivityController<MainActivity> controller;

    /**
     * Resets the static state shared between tests. A null key makes start() register, a zero
     * last-press time makes the first back press count as the first, and the config is cleared so
     * its reload can be awaited.
     */
    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        // Clears old requests, so received() holds only this test's requests.
        server.received.clear();
        App.user.setAccessKey(null).setMobile(null);
        MainActivity.lastBackPressTime = 0;
        GameUtils.lastShownObject = null;
        ConfigHolder.config = null;
    }

    @After
    public void tearDown() {
        // Every test must call start(); otherwise controller is null here.
        controller.pause().stop().destroy();
    }

    MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    /** The page in the activity's container, where the navigator puts pages. */
    static Fragment page(MainActivity activity) {
        // The fragment that the navigator put in the container, or null if there is none.
        return activity.getSupportFragmentManager().findFragmentById(activity.getContainerId());
    }

    static String toast() {
        // Returns null before any toast, so Await can poll for the first one.
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    @Test
    public void withNoKeyRegistersAndShowsTheLoginPage() {
        MainActivity activity = start();

        Await.until(() -> page(activity) instanceof LoginPage);
        // Registering without a key obtains one.
        assertNotNull(App.user.getAccessKey());
        // user info saves the user with its key; the config is kept
        Await.until(() -> GameUtils.loadRememberable(User.class) != null && ConfigHolder.config != null);
        assertEquals(App.user.getAccessKey(), GameUtils.loadRememberable(User.class).getAccessKey());
    }

    @Test
    public void withAStoredMobileShowsTheHomePage() {
        App.user.setAccessKey(Accounts.create().accessKey).setMobile("13800000000");

        MainActivity activity = start();

        Await.until(() -> page(activity) instanceof HomeFragment);
        // A stored key and mobile skip registration entirely.
        assertTrue(server.received("bp/user/register").isEmpty());
    }

    @Test
    public void aServerErrorOnRegisterToastsAndShowsNoPage() {
        // Only the first register call fails, with HTTP 500.
        server.failNext("bp/user/register", 500);

        MainActivity activity = start();

        Await.until(() -> toast() != null);
        assertEquals("网络错误，请稍后重试", toast());
        // After the failure, no page is placed.
        assertNull(page(activity));
    }

    @Test
    public void backTwiceWithinASecondLeaves() {
        MainActivity activity = start();
        Await.until(() -> page(activity) instanceof LoginPage);

        // The first press only toasts. A second press within a second finishes the activity.
        activity.onBackPressed();
        assertEquals("再按一次返回退出应用", toast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAfterMoreThanASecondOnlyToasts() throws Exception {
        MainActivity activity = start();
        Await.until(() -> page(activity) instanceof LoginPage);

        activity.onBackPressed();
        // A real 1.2 s gap, beyond the one-second window, so the second press counts as a first
        // press again.
        Thread.sleep(1200);
        activity.onBackPressed();

        assertFalse(activity.isFinishing());
        assertEquals("再按一次返回退出应用", toast());
    }
}
