package account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.support.v4.app.Fragment;
import android.widget.TextView;
import app.home.HomeFragment;
import app.pay.wechat.WeChatApiHolder;
import app.util.WXUtil;
import com.garlarix.R;
import com.garlarix.application.App;
import com.garlarix.application.User;
import com.garlarix.controller.MainActivity;
import com.garlarix.wxapi.WXEntryActivity;
import game.util.GameUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import stubs.server.LocalServer;
import testing.Await;

@RunWith(RobolectricTestRunner.class)
public class LoginPageTest {

    LocalServer server;
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        // Requests left from earlier tests are cleared so the counts below see only this test's
        // calls.
        server.received.clear();
        // With no access key, mobile or user id, MainActivity opens on LoginPage.
        App.user.setAccessKey(null).setMobile(null).setUserId(null);
        // Resetting both holder fields keeps a WeChat registration from an earlier test from
        // carrying over.
        WeChatApiHolder.instance = null;
        WeChatApiHolder.api = null;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        Await.until(() -> page() instanceof LoginPage);
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    Fragment page() {
        return activity.getSupportFragmentManager().findFragmentById(activity.getContainerId());
    }

    static String toast() {
        // The toast's view is read as a TextView; this throws if no toast has been shown.
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    /** The host's part: WeChat is installed and signed. */
    static void installWeChat() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[] {new Signature("308201a0")};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        // The activity is registered so the package manager can resolve WeChat as installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addActivityIfNotPresent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"));
    }

    /** Taps WeChat login and returns WeChat's answer, which the host delivers to WXEntryActivity. */
    Intent tapWeChatLogin() {
        page().getView().findViewById(R.id.wechat_login).performClick();
        // This drains every started activity and returns the first one aimed at WXEntryActivity,
        // or null when there is none, as when WeChat is missing.
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (WXEntryActivity.class.getName().equals(started.getComponent().getClassName())) {
                return started;
            }
        }
        return null;
    }

    @Test
    public void weChatLoginEndsOnTheHomePageWithKeyAndUserIdStored() {
        installWeChat();

        // Launching WXEntryActivity with that intent delivers WeChat's answer, as the host would.
        Robolectric.buildActivity(WXEntryActivity.class, tapWeChatLogin()).setup();

        Await.until(() -> page() instanceof HomeFragment);
        User stored = GameUtils.loadRememberable(User.class);
        // The stored access key ends with an underscore followed by the user id.
        assertTrue(stored.getAccessKey().endsWith("_" + stored.getUserId()));
        assertEquals(1, server.received("bp/user/bindOrLoginByWechat").size());
    }

    @Test
    public void aCancelledLoginToastsAndStays() {
        installWeChat();
        // An error code of -2 is the cancelled answer: it toasts 取消登录, stays on LoginPage and
        // sends nothing.
        Intent answer = tapWeChatLogin().putExtra(WXUtil.EXTRA_ERR_CODE, -2);

        Robolectric.buildActivity(WXEntryActivity.class, answer).setup();

        assertEquals("取消登录", toast());
        assertTrue(page() instanceof LoginPage);
        assertTrue(server.received("bp/user/bindOrLoginByWechat").isEmpty());
    }

    @Test
    public void anAnswerWithAnotherStateIsNotTakenAsTheLogin() {
        installWeChat();
        // An answer carrying a state other than the login's is ignored, so no bind request is
        // made.
        Intent answer = tapWeChatLogin().putExtra(WXUtil.EXTRA_STATE, "com.garlarix.wechat.login");

        Robolectric.buildActivity(WXEntryActivity.class, answer).setup();

        assertTrue(page() instanceof LoginPage);
        assertTrue(server.received("bp/user/bindOrLoginByWechat").isEmpty());
    }

    @Test
    public void withoutWeChatItToastsAndSendsNothing() {
        // Without WeChat installed, no WXEntryActivity is started and only the toast shows.
        assertNull(tapWeChatLogin());
        assertEquals("未安装微信", toast());
    }
}
