package account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import app.web.WebPageFragment;
import com.garlarix.R;
import com.garlarix.application.App;
import com.garlarix.controller.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.Accounts;
import stubs.server.LocalServer;
import testing.Await;
import testing.Shown;

@RunWith(RobolectricTestRunner.class)
public class BillPageTest {

    @Test
    public void exchangeTurnsWholeThousandsOfGoldIntoCredit() throws Exception {
        Accounts.Account account = Accounts.create();
        // Credit is counted in hundredths of a yuan, so 30 shows as 0.30元 and 230 as 2.30元.
        account.gold = 2500;
        account.credit = 30;
        BillPage page = new BillPage();
        MainActivity activity = Shown.page(page, account);
        assertEquals("2500", page.goldLabel.getText().toString());
        assertEquals("0.30元", page.creditLabel.getText().toString());

        page.findView(R.id.btnExchange).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView info = activity.findViewById(R.id.tvCoinInfo);
        // Only whole thousands exchange: 2500 gold offers 2000, worth 2.00元, so 1000 gold makes
        // 1.00元.
        assertEquals("您有2500金币，可兑换2000金币，合计为人民币2.00元", info.getText().toString());

        activity.findViewById(R.id.btnExchangeConfirm).performClick();
        Await.until(() -> Shown.toast("兑换成功"));
        assertNull(activity.findViewById(R.id.tvCoinInfo));
        // The exchange leaves 500 gold and raises credit by 200 (30 + 200 = 230), both on the
        // server account and in App.user.
        assertEquals(500, account.gold);
        assertEquals(500, App.user.getGold());
        assertEquals(230, App.user.getCredit());
        assertEquals("500", page.goldLabel.getText().toString());
        assertEquals("2.30元", page.creditLabel.getText().toString());
    }

    @Test
    public void underAThousandGoldNothingIsExchanged() throws Exception {
        Accounts.Account account = Accounts.create();
        account.gold = 999;
        BillPage page = new BillPage();
        MainActivity activity = Shown.page(page, account);
        page.findView(R.id.btnExchange).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("您有999金币，可兑换0金币，合计为人民币0.00元",
                ((TextView) activity.findViewById(R.id.tvCoinInfo)).getText().toString());

        activity.findViewById(R.id.btnExchangeConfirm).performClick();
        // No success toast comes here, so the test waits until the page's pending requests are
        // gone.
        Await.until(() -> page.disposables.size() == 0);
        // Even with nothing to exchange, the confirm still sends exactly one goldToCredit request.
        assertEquals(1, LocalServer.start().received("goldToCredit", account.accessKey).size());
        assertFalse(Shown.toast("兑换成功"));
        assertEquals(999, App.user.getGold());
        assertEquals("999", page.goldLabel.getText().toString());
    }

    @Test
    public void theFourLinksOpenTheirPagesInTheWebPage() throws Exception {
        BillPage page = new BillPage();
        MainActivity activity = Shown.page(page, Accounts.create());
        // links and paths pair up by index; each link must open the web page on its path followed
        // by a query string.
        int[] links = {R.id.tvCash, R.id.tvCashHistory, R.id.btnCash, R.id.tvCoin};
        String[] paths = {"bill/money.html", "bill/withdraw.html", "withdraw/index.html", "bill/gold.html"};
        for (int i = 0; i < links.length; i++) {
            page.findView(links[i]).performClick();
            WebPageFragment web = (WebPageFragment) Shown.top(activity);
            assertTrue(web.url, web.url.contains("/" + paths[i] + "?"));
            // Popping the web page must return to BillPage before the next link is clicked.
            web.popSelf();
            assertEquals(page, Shown.top(activity));
        }
    }
}
