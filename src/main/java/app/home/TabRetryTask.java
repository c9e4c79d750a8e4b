package app.home;

/**
 * Fetches the red bag list when no countdown is running.
 */
public class TabRetryTask implements Runnable {

  public final TabSelectListener listener;

  public TabRetryTask(TabSelectListener listener) {
    this.listener = listener;
  }

  /**
   * The account is fetched only when no countdown timer exists, which avoids a fetch while a
   * countdown is running.
   */
  @Override public void run() {
    if (HomeFragment.getCountdownTimer(listener.home) == null) {
      HomeFragment.fetchAccountFor(listener.home, false);
    }
  }
}
