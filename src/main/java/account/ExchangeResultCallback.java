/*
 * Handles the exchange API reply: on success it stores the returned credit and gold in
 * App.account, redraws the BillPage labels and shows a toast.
 */
package account;

import app.network.ApiCallback;
import io.reactivex.disposables.CompositeDisposable;
import game.util.GameUtils;

import com.garlarix.application.App;
import com.garlarix.remote.model.VmExchangeResult;

public class ExchangeResultCallback extends ApiCallback<VmExchangeResult> {

    public final BillPage page;

    public ExchangeResultCallback(BillPage page, CompositeDisposable disposables) {
        super(disposables);
        this.page = page;
    }

    @Override
    public void handleData(VmExchangeResult result) {
        if (result.result){
            App.account.setCredit(result.credit)
                    .setGold(result.gold);
            BillPage.reloadBalance(page);
            GameUtils.showToast("兑换成功", 0, 0);
        }
        // Logged for both outcomes, with the result flag passed as the text "true" or "false".
        GameUtils.trackClickWithUri("收入明细", "兑换", String.valueOf(result.result));
    }
}
