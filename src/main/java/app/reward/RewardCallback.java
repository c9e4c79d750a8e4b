/*
 * Handles the server's answer on whether a reward may be granted. Success does nothing. A refusal
 * shows a toast and clears the timer, the bar and the stars.
 */
package app.reward;

import android.widget.Toast;

import com.garlarix.remote.model.VmResultBoolean;

import app.network.ApiCallback;
import io.reactivex.disposables.CompositeDisposable;
import game.util.GameUtils;

public class RewardCallback extends ApiCallback {

    public final GameLauncher launcher;

    public RewardCallback(GameLauncher launcher, CompositeDisposable disposables) {
        super(disposables);
        this.launcher = launcher;
    }

    @Override
    public void handleData(Object data) {
        VmResultBoolean resultBoolean = (VmResultBoolean) data;
        // Stopping the timer before zeroing progressValue keeps a late tick from refilling the
        // bar.
        if (!resultBoolean.success) {
            GameUtils.showToast("当天奖励次数已用完, 请明天再来玩吧",
                    Toast.LENGTH_SHORT, 0);
            launcher.stopTimer();
            launcher.getProgressBar().setProgress(0);
            launcher.progressValue = 0f;
            launcher.selectedCount = 0;
            launcher.refreshStars();
        }
    }
}
