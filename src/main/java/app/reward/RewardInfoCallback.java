/*
 * Handles reward details from the server. It opens RewardDuringGameAct with the details under
 * "REWARD_INFO", then spends one star.
 */
package app.reward;

import android.content.Intent;

import com.garlarix.controller.RewardDuringGameAct;
import com.garlarix.remote.model.VmRewardInfo;

import app.network.ApiCallback;
import io.reactivex.disposables.CompositeDisposable;

public class RewardInfoCallback extends ApiCallback {

    public final GameLauncher launcher;

    public RewardInfoCallback(GameLauncher launcher, CompositeDisposable disposables) {
        super(disposables);
        this.launcher = launcher;
    }

    @Override
    public void handleData(Object data) {
        VmRewardInfo info = (VmRewardInfo) data;
        Intent intent = new Intent(launcher.getFragment().getHostActivity(), RewardDuringGameAct.class);
        intent.putExtra("REWARD_INFO", info);
        launcher.getFragment().startActivity(intent);
        launcher.selectedCount = launcher.selectedCount - 1;
        launcher.refreshStars();
        // ProgressTimer stops itself at three stars, so dropping from 3 to 2 is the moment to
        // start filling the bar again.
        if (launcher.selectedCount == 2) {
            launcher.startTimer();
        }
    }
}
