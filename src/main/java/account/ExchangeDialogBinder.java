/*
 * Fills in the exchange overlay once it is shown. It works out how much gold can be exchanged from
 * the current balance, then attaches cancel and confirm listeners that share the same dialog.
 */
package account;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.dialog.OverlayDialog;
import game.util.GameUtils;

import com.garlarix.R;
import com.garlarix.application.App;

import java.util.Locale;

public class ExchangeDialogBinder implements OverlayDialog.ShowCallback {

    public final BillPage page;

    public ExchangeDialogBinder(BillPage page) {
        this.page = page;
    }

    @Override
    public void onOverlayShow(OverlayDialog dialog, View overlayRoot) {
        Button cancelButton = overlayRoot.findViewById(R.id.btnCancel);
        Button exchangeButton = overlayRoot.findViewById(R.id.btnExchangeConfirm);
        int coin = App.account.getGold();
        // Integer division keeps only whole thousands. With 2,500 gold, rmb is 2 and usedCoin is
        // 2,000; below 1,000 gold, both are 0.
        final int rmb = coin / 1000;
        TextView textView = overlayRoot.findViewById(R.id.tvCoinInfo);
        int usedCoin = rmb * 1000;
        // rmb is multiplied by 100 before formatYuan, so an rmb of 2 is passed in as 200.
        String hint = String.format(Locale.CHINA, "您有%d金币，可兑换%d金币，合计为人民币%s",
                coin, usedCoin, GameUtils.formatYuan(rmb * 100));
        textView.setText(hint);
        cancelButton.setOnClickListener(new DialogDismissListener(this, dialog));
        exchangeButton.setOnClickListener(new DialogConfirmListener(this, dialog));
    }

}
