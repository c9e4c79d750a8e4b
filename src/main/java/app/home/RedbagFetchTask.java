package app.home;

/**
 * Fetches the red bag list when no countdown is running.
 */
public class RedbagFetchTask implements Runnable {

  /**
   * Only listener.home is used.
   */
  public final TabSelectListener listener;

  public RedbagFetchTask(TabSelectListener listener) {
    this.listener = listener;
  }

  /**
   * The red bags are fetched only when no countdown timer exists, which avoids a fetch while a
   * countdown is running.
   */
  @Override public void run() {
    if (HomeFragment.getCountdownTimer(listener.home) == null) {
      HomeFragment.fetchRedbagsFor(listener.home, false);
    }
  }
}
