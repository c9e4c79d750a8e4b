package settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import app.download.DownloadManager;
import app.download.DownloadTask;
import app.web.WebPageFragment;
import com.garlarix.R;
import com.garlarix.controller.MainActivity;
import game.util.GameUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubs.server.Accounts;
import stubs.server.LocalServer;
import stubs.server.WalletRoutes;
import testing.Await;
import testing.Shown;

@RunWith(RobolectricTestRunner.class)
public class SettingsPageTest {

    /**
     * Later tests expect the server to offer no newer version.
     */
    @After
    public void noNewerVersion() {
        WalletRoutes.latestVersion = "1.0.0.0";
        WalletRoutes.releaseNotes = "";
    }

    /**
     * Each call removes the intents it returns, so a second call sees only activities started
     * after the first.
     */
    static List<Intent> started() {
        List<Intent> intents = new ArrayList<>();
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            intents.add(i);
        }
        return intents;
    }

    @Test
    public void aboutAgreementAndPrivacyOpenTheirPages() throws Exception {
        SettingsPage page = new SettingsPage();
        MainActivity activity = Shown.page(page, Accounts.create());
        page.findView(R.id.tvAbout).performClick();
        AboutPage about = (AboutPage) Shown.top(activity);
        assertEquals("关于", about.getTitleBar().titleView.getText().toString());
        assertEquals("版本号: 1.0.0.0", ((TextView) about.findView(R.id.tvVersion)).getText().toString());
        // Shown.top idles the looper, so the pop has finished before the next click.
        about.popSelf();
        Shown.top(activity);
        page.findView(R.id.tvAgreement).performClick();
        // Help pages are built by GameUtils.buildUrl, so the URL carries a query string.
        assertTrue(((WebPageFragment) Shown.top(activity)).url.contains("/help/agreement.html?"));
        ((WebPageFragment) Shown.top(activity)).popSelf();
        Shown.top(activity);
        page.findView(R.id.tvPrivacy).performClick();
        assertTrue(((WebPageFragment) Shown.top(activity)).url.contains("/help/privacy.html?"));
    }

    @Test
    public void clearCacheEmptiesTheApkFolderAndTheStoredUser() throws Exception {
        SettingsPage page = new SettingsPage();
        Shown.page(page, Accounts.create());
        File apk = new File(Environment.getExternalStorageDirectory() + File.separator + DownloadManager.apkDir, "old.apk");
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), new byte[] {1});
        // A stored preference that clearing the cache has to remove.
        GameUtils.prefs.edit().putString("stale", "x").commit();

        page.findView(R.id.tvClearCache).performClick();
        Await.until(() -> !apk.exists());
        // Only the contents of the apk folder are removed; the folder itself stays.
        assertTrue(apk.getParentFile().exists());
        assertTrue(Shown.toast("清除成功"));
        assertFalse(GameUtils.prefs.contains("stale"));
    }

    @Test
    public void noNewerVersionOnTheServerSaysSo() throws Exception {
        SettingsPage page = new SettingsPage();
        MainActivity activity = Shown.page(page, Accounts.create());
        page.findView(R.id.tvUpgrade).performClick();
        Await.until(() -> Shown.toast("当前已经是最新版本"));
        // No upgrade dialog is shown.
        assertNull(activity.findViewById(R.id.base_alert_title));
    }

    @Test
    public void aNewerVersionIsDownloadedAndInstalledOnce() throws Exception {
        WalletRoutes.latestVersion = "1.0.1.0";
        WalletRoutes.releaseNotes = "新玩法";
        SettingsPage page = new SettingsPage();
        MainActivity activity = Shown.page(page, Accounts.create());
        page.findView(R.id.tvUpgrade).performClick();
        Await.until(() -> activity.findViewById(R.id.base_alert_title) != null);
        assertEquals("升级提示:1.0.1.0", ((TextView) activity.findViewById(R.id.base_alert_title)).getText().toString());
        assertEquals("新玩法", ((TextView) activity.findViewById(R.id.base_alert_message)).getText().toString());

        clickButton(activity, "确定");
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // A progress notification with its own layout is shown while the download runs.
        assertEquals(R.layout.download_progress,
                shadowOf(notifications).getAllNotifications().get(0).contentView.getLayoutId());
        File apk = new File(DownloadTask.downloadDir, "garlarix-1.0.1.0.apk");
        Await.until(apk::exists);
        // The install intent is posted to the main looper after the file is written, so the looper
        // runs before the intents are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> installs = started();
        // Installed once: exactly one activity is started.
        assertEquals(1, installs.size());
        assertEquals(Intent.ACTION_VIEW, installs.get(0).getAction());
        assertEquals("application/vnd.android.package-archive", installs.get(0).getType());
        // The apk is handed over as a content URI from FileProvider, not as a file path.
        assertEquals("content", installs.get(0).getData().getScheme());
        assertTrue(new String(Files.readAllBytes(apk.toPath()), "ISO-8859-1").endsWith("1.0.1.0"));
        // The progress notification is removed once the download ends.
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    @Test
    public void aFailedDownloadSaysSoAndInstallsNothing() throws Exception {
        WalletRoutes.latestVersion = "1.0.2.0";
        SettingsPage page = new SettingsPage();
        MainActivity activity = Shown.page(page, Accounts.create());
        page.findView(R.id.tvUpgrade).performClick();
        Await.until(() -> activity.findViewById(R.id.base_alert_title) != null);
        // Only the apk download fails, with 500.
        LocalServer.start().failNext(".apk", 500);
        clickButton(activity, "确定");
        Await.until(() -> Shown.toast("下载失败，请稍候重试"));
        // After a failed download no install intent is started.
        assertTrue(started().isEmpty());
    }

    /**
     * Clicks the dialog action whose text matches; throws if there is none, so a changed label
     * makes the test fail clearly.
     */
    static void clickButton(MainActivity activity, String text) {
        android.view.ViewGroup actions = activity.findViewById(R.id.base_alert_actions_parent);
        for (int i = 0; i < actions.getChildCount(); i++) {
            if (text.contentEquals(((TextView) actions.getChildAt(i)).getText())) {
                actions.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }
}
