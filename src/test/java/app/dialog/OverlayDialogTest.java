package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import account.BillPage;
import app.download.DownloadManager;
import com.android.base.helper.download.UpgradeConf;
import app.download.UpgradePrompt;
import com.garlarix.R;
import com.garlarix.controller.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.server.Accounts;
import stubs.server.LocalServer;
import testing.Shown;

@RunWith(RobolectricTestRunner.class)
public class OverlayDialogTest {

    /**
     * Runs the queued main-looper work so shows and dismissals take effect before the asserts.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theExchangeDialogClosesOnCancelBackgroundTapAndBackWithoutExchanging() throws Exception {
        Accounts.Account account = Accounts.create();
        account.gold = 3000;
        BillPage page = new BillPage();
        MainActivity activity = Shown.page(page, account);
        View exchange = page.findView(R.id.btnExchange);

        exchange.performClick();
        idle();
        activity.findViewById(R.id.btnCancel).performClick();
        idle();
        assertNull(activity.findViewById(R.id.tvCoinInfo));

        exchange.performClick();
        idle();
        ((View) activity.findViewById(R.id.tvCoinInfo).getParent().getParent()).performClick();
        idle();
        assertNull(activity.findViewById(R.id.tvCoinInfo));

        exchange.performClick();
        idle();
        View root = (View) activity.findViewById(R.id.tvCoinInfo).getParent().getParent();
        // Back is sent to the overlay root as a key-down only, and that alone must close the
        // dialog.
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertNull(activity.findViewById(R.id.tvCoinInfo));
        // None of the three ways of closing may send a goldToCredit request.
        assertEquals(0, LocalServer.start().received("goldToCredit", account.accessKey).size());
    }

    @Test
    public void theUpgradePromptsCancelClosesItWithoutDownloading() throws Exception {
        BillPage page = new BillPage();
        MainActivity activity = Shown.page(page, Accounts.create());
        UpgradeConf conf = new UpgradeConf();
        conf.update = true;
        conf.version = "9.9";
        conf.title = "说明";
        conf.url = LocalServer.start().url() + "/download/garlarix-9.9.apk";
        // Constructing UpgradePrompt shows it; here the third argument is null.
        new UpgradePrompt(page, conf, null);
        idle();
        ViewGroup actions = activity.findViewById(R.id.base_alert_actions_parent);
        // 取消 is the first action and 确定 the second.
        assertEquals("取消", ((TextView) actions.getChildAt(0)).getText().toString());
        assertEquals("确定", ((TextView) actions.getChildAt(1)).getText().toString());

        actions.getChildAt(0).performClick();
        idle();
        assertNull(activity.findViewById(R.id.base_alert_title));
        // Cancel must queue no download and must leave the page's view in place.
        assertTrue(DownloadManager.getInstance().tasks.isEmpty());
        assertNotNull(page.getView());
    }

    @Test
    public void anOverlayRecreatedWithItsActivityStillShowsItsLayout() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        OverlayDialog.newInstance(R.layout.dialog_exchange).showInActivity(controller.get());
        idle();
        // recreate() rebuilds the activity, and the overlay must come back with dialog_exchange
        // inflated.
        controller.recreate();
        idle();
        assertNotNull(controller.get().findViewById(R.id.btnExchangeConfirm));
    }

    @Test
    public void anAlertWithDismissOnTapOffStaysOpenAfterItsButtonIsTapped() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        OverlayDialog.AlertOverlay alert = OverlayDialog.builder().setMessage("说明").useCancelAsPositive();
        // With dismissOnTap false, tapping the first action must leave the alert and its message
        // showing.
        alert.dismissOnTap = false;
        alert.showInActivity(activity);
        idle();
        ((ViewGroup) activity.findViewById(R.id.base_alert_actions_parent)).getChildAt(0).performClick();
        idle();
        assertNotNull(activity.findViewById(R.id.base_alert_message));
    }
}
