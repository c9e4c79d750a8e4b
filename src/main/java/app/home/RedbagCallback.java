/*
 * When a red bag is opened, the gold view is rebound from App.user instead of from the passed
 * total.
 */
package app.home;

import com.garlarix.application.App;
import com.garlarix.view.RedbagView;

public class RedbagCallback implements RedbagView.OnRedbagListener {

  public final HomeFragment home;

  public RedbagCallback(HomeFragment home) {
    this.home = home;
  }

  @Override public void onRedbagOpened(int total) {
    App.user.bindGold(HomeFragment.getGoldView(home));
  }
}
