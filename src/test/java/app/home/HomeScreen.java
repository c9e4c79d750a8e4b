package app.home;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.garlarix.application.App;
import com.garlarix.controller.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import app.navigation.BaseNavFragment;
import game.menu.HomeTab;

import stubs.server.Accounts;
import stubs.server.LocalServer;
import testing.Await;

/** Starts the app as a stored user does: server stand-in up, access key and mobile kept, MainActivity posts HomeFragment. */
public class HomeScreen {

    public final Accounts.Account account;
    public final MainActivity activity;
    public final HomeFragment home;
    private final ActivityController<MainActivity> controller;

    public HomeScreen(int gold, int credit) throws Exception {
        LocalServer.start();
        account = Accounts.create();
        account.mobile = "13800000000";
        account.nickName = "小明";
        account.gold = gold;
        account.credit = credit;
        // Saved in App.user so MainActivity starts as for a stored, signed-in user.
        App.user.setAccessKey(account.accessKey).setUserId(account.userId).setMobile(account.mobile).save();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        Await.until(() -> home() != null);
        home = home();
        // The gold view showing the server's gold means the account has loaded.
        Await.until(() -> String.valueOf(gold).contentEquals(home.goldView.getText()));
    }

    /** Ends the activity, so its pages leave the event bus before the next test. */
    public void close() {
        // Follows the lifecycle order: pause, stop, destroy.
        controller.pause().stop().destroy();
    }

    private HomeFragment home() {
        for (android.support.v4.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                return (HomeFragment) fragment;
            }
        }
        return null;
    }

    /**
     * A tab is selected by posting its name string on the default EventBus.
     */
    public void select(String tab) {
        EventBus.getDefault().post(tab);
        settle();
        // Waits until the selected tab's page exists and is visible.
        Await.until(() -> page() != null && page().isVisible());
    }

    /** Runs what the main thread has due within 150 ms (a tab is selected 100 ms after its event). */
    public void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
    }

    /** The page of the selected tab. */
    public BaseNavFragment page() {
        // Pages are cached by the HomeTab that each tab carries as its tag.
        return home.pageCache.get((HomeTab) home.tabLayout.getTabAt(home.tabLayout.getSelectedTabPosition()).getTag());
    }

    /** How many calls of the path this user has made. */
    public int calls(String path) throws Exception {
        // Counts only calls made with this account's access key.
        return LocalServer.start().received(path, account.accessKey).size();
    }

    public <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    public String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }
}
