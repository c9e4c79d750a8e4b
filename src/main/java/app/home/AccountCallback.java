/*
 * Handles the account-info response for a MinePage. It copies avatar, gold, credit, mobile and
 * nickname into the shared App.user and binds the first three to the page's views. It then redraws
 * the balance text and asks the host home fragment to refresh its profile.
 */
package app.home;

import com.garlarix.application.App;
import com.garlarix.remote.model.VmAccount;

import app.network.ApiCallback;
import io.reactivex.disposables.CompositeDisposable;

public class AccountCallback extends ApiCallback {
    public final MinePage page;

    public AccountCallback(MinePage minePage, CompositeDisposable disposables) {
        super(disposables);
        page = minePage;
    }

    @Override
    public void handleData(Object data) {
        VmAccount account = (VmAccount) data;
        App.user
                .setAvatar(account.avatar).bindAvatar(MinePage.getAvatarView(page))
                .setGold(account.gold).bindGold(MinePage.getGoldView(page))
                .setCredit(account.credit).bindCredit(MinePage.getCreditView(page))
                .setMobile(account.mobile)
                .setNickname(account.nickName);
        MinePage.refreshBalance(page);
        page.homeFragment.refreshProfile();
    }
}
