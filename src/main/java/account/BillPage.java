/*
 * Shows the user's credit and gold balances, opens web pages for cash, withdrawal and gold
 * history, and runs a gold exchange. initPage wires the labels and buttons to onClick and fills
 * the two balance labels from App.account. The exchange button opens an overlay. The binder and
 * confirm listener attached to that overlay call back into requestExchange. ExchangeResultCallback
 * then stores the new values in App.account and calls updateBalance to redraw. creditLabel and
 * goldLabel are kept as fields because those later refreshes write into them.
 */
package account;

import android.view.View;
import android.widget.TextView;

import app.dialog.OverlayDialog;
import app.navigation.BaseNavFragment;
import app.remote.api.AccountApi;
import app.web.WebPageFragment;
import game.util.GameUtils;

import com.android.base.view.ColorfulButton;
import com.garlarix.R;
import com.garlarix.application.App;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class BillPage extends BaseNavFragment implements View.OnClickListener {

    public TextView creditLabel;

    public TextView goldLabel;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bill;
    }

    @Override
    public void initPage() {
        getTitleBar().titleView.setText("收入明细");
        TextView cashLabel = findView(R.id.tvCash);
        TextView cashHistoryLabel = findView(R.id.tvCashHistory);
        ColorfulButton cashButton = findView(R.id.btnCash);

        cashLabel.setOnClickListener(this);
        cashHistoryLabel.setOnClickListener(this);
        cashButton.setOnClickListener(this);

        // Must be assigned before updateBalance runs at the end of initPage, because updateBalance
        // writes into this field.
        creditLabel = findView(R.id.tvCredit);

        TextView coinLabel = findView(R.id.tvCoin);
        ColorfulButton exchangeButton = findView(R.id.btnExchange);

        coinLabel.setOnClickListener(this);
        exchangeButton.setOnClickListener(this);

        goldLabel = findView(R.id.tvGold);

        // Runs only after both labels are looked up; called any earlier, showGold or showCredit
        // would be given a null field.
        updateBalance();
        GameUtils.trackPageView("收入明细");
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Relative paths; GameUtils.buildUrl turns each one into the address loaded by a
        // WebPageFragment pushed with addFragment.
        String cashHistoryUrl = "bill/withdraw.html";
        String cashUrl = "bill/money.html";
        String goldUrl = "bill/gold.html";
        String withdrawUrl = "withdraw/index.html";
        String name = "收入明细";
        // Each link case logs a click under the "收入明细" screen name. The exchange case logs nothing
        // here, because ExchangeResultCallback logs the outcome.
        switch (v.getId()) {
            case R.id.tvCash:
                BaseNavFragment fragment = WebPageFragment.newInstance(GameUtils.buildUrl(cashUrl));
                addFragment(fragment);
                GameUtils.trackClick(name, "现金明细");
                break;
            case R.id.tvCashHistory:
                fragment = WebPageFragment.newInstance(GameUtils.buildUrl(cashHistoryUrl));
                addFragment(fragment);
                GameUtils.trackClick(name, "提现记录");
                break;
            case R.id.btnCash:
                fragment = WebPageFragment.newInstance(GameUtils.buildUrl(withdrawUrl));
                addFragment(fragment);
                GameUtils.trackClick(name, "提现");
                break;
            case R.id.tvCoin:
                fragment = WebPageFragment.newInstance(GameUtils.buildUrl(goldUrl));
                addFragment(fragment);
                GameUtils.trackClick(name, "金币明细");
                break;
            case R.id.btnExchange:
                // The exchange is not sent here; the overlay's confirm button triggers
                // requestExchange.
                OverlayDialog.newInstance(R.layout.dialog_exchange)
                        .setShowCallback(new ExchangeDialogBinder(this))
                        .showInActivity(getHostActivity());
                break;
            default:
                break;
        }
        // Runs for every click, including ids that fall into the default branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Sends the gold exchange request and, on success, refreshes the balance
     * through the callback.
     */
    public final void requestExchange() {
        // The callback gets this page so that it can call reloadBalance when a successful result
        // arrives.
        AccountApi.AccountApiHolder.INSTANCE
                .exchangeGold()
                .subscribe(new ExchangeResultCallback(this, disposables));
    }

    /**
     * Gold goes to the gold label and credit to the credit label.
     */
    public final void updateBalance() {
        App.account
                .showGold(goldLabel)
                .showCredit(creditLabel);
    }

    /**
     * Static entry used by DialogConfirmListener to start the exchange on the page that opened the
     * overlay.
     */
    public static void requestExchangeFor(BillPage page) {
        page.requestExchange();
    }

    /**
     * Static entry used by ExchangeResultCallback after a successful exchange, so the labels show
     * the values it has just stored in App.account.
     */
    public static void reloadBalance(BillPage page) {
        page.updateBalance();
    }
}
