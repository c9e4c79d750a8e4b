/*
 * When the delegate activity reports that it is ready, asks the game activity, reached through the
 * owning task's JavaScript interface, to show the reward ad.
 */
package app.dorbelix.listeners;

import com.cmcm.cmgame.activity.RewardVideoJs;
import com.cmcm.cmgame.ad.tt.FakeTTDelegateActivity;

public class RewardCallback implements FakeTTDelegateActivity.Callback {

    public final RewardVideoTask owner;

    public RewardCallback(RewardVideoTask rewardVideoTask) {
        this.owner = rewardVideoTask;
    }

    @Override
    public void onReady() {
        RewardVideoJs.getGameActivity(this.owner.owner.rewardVideoJs).showRewardAd();
    }
}
