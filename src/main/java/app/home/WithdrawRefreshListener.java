/*
 * When the withdraw page opened from MinePage closes, reloads the account so the balances update.
 */
package app.home;

import app.navigation.Navigable;

public class WithdrawRefreshListener implements Navigable.CloseListener {
    public final MinePage page;

    public WithdrawRefreshListener(MinePage minePage) {
        this.page = minePage;
    }

    @Override
    public void onResult(Navigable.CloseResult closeResult) {
        MinePage.reloadAccount(page);
    }
}
