/*
 * When the income detail page opened from MinePage closes, reloads the account so the shown
 * balances update.
 */
package app.home;

import app.navigation.Navigable;

public class IncomeRefreshListener implements Navigable.CloseListener {
    public final MinePage page;

    public IncomeRefreshListener(MinePage minePage) {
        this.page = minePage;
    }

    @Override
    public void onResult(Navigable.CloseResult closeResult) {
        MinePage.reloadAccount(page);
    }
}
