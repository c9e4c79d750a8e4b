/*
 * Countdown that fills the GameLauncher's progress bar and awards a star each time the bar fills,
 * up to three stars. All state lives on the host, so other classes can reset it.
 */
package app.reward;

import android.os.CountDownTimer;

public class ProgressTimer extends CountDownTimer {

    public final GameLauncher host;

    public ProgressTimer(GameLauncher host, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.host = host;
    }

    /**
     * Example: with stepPercent 20, the fifth tick takes progressValue to 100. That is over 99.9,
     * so loadReward runs, the bar resets to 0 and selectedCount rises by one. At the third star
     * the timer stops and the bar stays at 100.
     */
    @Override
    public void onTick(long millisUntilFinished) {
        host.progressValue = host.progressValue + host.stepPercent;
        // When idleTicksLeft reaches 0 the timer is cancelled and dropped.
        host.idleTicksLeft = host.idleTicksLeft - 1;
        if (host.idleTicksLeft == 0) {
            if (host.timer != null) {
                host.timer.cancel();
            }
            host.timer = null;
        }
        if (host.progressValue > 99.9F && host.selectedCount < 3) {
            host.loadReward();
            host.progressValue = 0f;
            host.selectedCount = host.selectedCount + 1;
            host.refreshStars();
            if (host.selectedCount == 3) {
                if (host.timer != null) {
                    host.timer.cancel();
                }
                host.timer = null;
                host.progressValue = 100f;
            }
        }
        host.progressBar.setProgress((int) host.progressValue);
    }

    @Override
    public void onFinish() {
    }
}
