/*
 * Applies the account-info response requested in HomeFragment.initPage: the VmAccount values are
 * copied into App.user, and the home fragment's avatar, gold and credit views are bound as each
 * value is set.
 */
package app.home;

import com.garlarix.application.App;
import com.garlarix.remote.model.VmAccount;

import app.network.ApiCallback;
import io.reactivex.disposables.CompositeDisposable;

public class AccountLoadCallback extends ApiCallback {

  public final HomeFragment home;

  public AccountLoadCallback(HomeFragment home, CompositeDisposable disposables) {
    super(disposables);
    this.home = home;
  }

  @Override public void handleData(Object obj) {
    VmAccount remote = (VmAccount) obj;
    // Each bind follows its setter in the chain, so the view is bound after the new value is set;
    // mobile and nickname are stored without a view.
    App.user.setAvatar(remote.avatar).bindAvatar(HomeFragment.getAvatarView(home)).setGold(remote.gold)
        .bindGold(HomeFragment.getGoldView(home)).setCredit(remote.credit).bindCredit(HomeFragment.getCreditView(home))
        .setMobile(remote.mobile).setNickName(remote.nickName);
  }
}
