/*
 * Countdown ticker started on each CountdownEvent; every second it writes the time left until the
 * event's endTime into the home countdown button as mm:ss.
 */
package app.home;

import android.os.CountDownTimer;
import android.widget.Button;

import game.util.GameUtils;
import app.util.ViewUtils;
import app.reward.CountdownEvent;

public class RedbagRefreshTimer extends CountDownTimer {

  public final HomeFragment home;
  public final CountdownEvent event;

  public RedbagRefreshTimer(HomeFragment home,
      long millisInFuture, long countDownInterval, CountdownEvent event) {
    super(millisInFuture, countDownInterval);
    this.home = home;
    this.event = event;
  }

  @Override public void onTick(long millis) {
    // The passed millis is replaced by the time left until endTime, cut to whole seconds.
    millis = ((event.endTime - System.currentTimeMillis()) / 1000) * 1000;
    Button countdownButton = HomeFragment.getCountdownButton(home);
    // Hours are dropped: for example, 3725000 ms gives minutes 2 and seconds 5, shown as 02:05.
    int minutes = (int) ((millis % (1000 * 60 * 60)) / (1000 * 60));
    int seconds = (int) ((millis % (1000 * 60)) / 1000);
    countdownButton.setText(
        GameUtils.padTwoDigits(minutes) + ":" + GameUtils.padTwoDigits(seconds));
    ViewUtils.show(HomeFragment.getCountdownButton(home));
    // At or past endTime, the home fragment's current timer is cancelled and the button is hidden
    // on the same tick.
    if (millis <= 0) {
      CountDownTimer timer = HomeFragment.getCountdownTimer(home);
      if (timer != null) {
        timer.cancel();
      }
      ViewUtils.hide(HomeFragment.getCountdownButton(home));
    }
  }

  @Override public void onFinish() {

  }
}
