/*
 * Handles the red bag list response started by HomeFragment.fetchRedbags. Every successful list is
 * passed to GameUtils.scheduleRefresh. Only when refreshRedbag is set are the red bags loaded into
 * the view, started and shown.
 */
package app.home;

import game.util.GameUtils;
import app.exception.CodedException;
import app.util.ViewUtils;
import app.network.ApiCallback;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class RedbagListCallback extends ApiCallback {

  public final HomeFragment home;
  /**
   * Carries fetchRedbags' showLoading: true for a check-in tap, false for the fetch posted through
   * RedbagFetchTask.
   */
  public final boolean refreshRedbag;

  public RedbagListCallback(HomeFragment home, CompositeDisposable disposables, boolean refreshRedbag) {
    super(disposables);
    this.home = home;
    this.refreshRedbag = refreshRedbag;
  }

  @Override public void showError(CodedException error) {
    super.showError(error);
    // Re-enables check-in after a failure, because fetchRedbags disabled it when showLoading was
    // set.
    HomeFragment.getCheckInButton(home).setEnabled(true);
  }

  @Override public void handleData(Object data) {
    List list = (List) data;
    if (refreshRedbag) {
      HomeFragment.getRedbagView(home).setRedbags(list);
      // This is the success-path counterpart of the disabling done in fetchRedbags.
      HomeFragment.getCheckInButton(home).setEnabled(true);
      HomeFragment.getRedbagView(home).start();
      ViewUtils.show(HomeFragment.getRedbagPanel(home));
    }
    GameUtils.scheduleRefresh(list);
  }
}
