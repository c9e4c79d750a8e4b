package app.dorbelix.listeners;

import com.cmcm.cmgame.activity.RewardVideoJs;
import com.cmcm.cmgame.ad.tt.FakeTTDelegateActivity;
import game.util.GameUtils;

public class RewardVideoTask implements Runnable {

    public final RewardVideoJs.RewardVideoJsInterface owner;

    public RewardVideoTask(RewardVideoJs.RewardVideoJsInterface rewardVideoJsInterface) {
        this.owner = rewardVideoJsInterface;
    }

    @Override
    public void run() {
        // With a permission missing, the ad goes through the delegate activity. Otherwise it is
        // requested directly, unless one is already showing.
        if (!GameUtils.hasAllPermissions()) {
            FakeTTDelegateActivity.start(RewardVideoJs.getGameActivity(this.owner.rewardVideoJs), new RewardCallback(this));
        } else if (!RewardVideoJs.getGameActivity(this.owner.rewardVideoJs).isRewardAdShowing()) {
            RewardVideoJs.getGameActivity(this.owner.rewardVideoJs).requestRewardAd();
        }
    }

}
