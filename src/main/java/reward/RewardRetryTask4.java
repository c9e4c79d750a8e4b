package reward;

import com.garlarix.controller.RewardDuringGameAct;

import game.util.ActionCallback;

/**
 * Requests the reward again with the activity's current rewardId and multiple.
 */
public class RewardRetryTask4 implements ActionCallback {
    public final RewardDuringGameAct activity;

    public RewardRetryTask4(RewardDuringGameAct activity) {
        this.activity = activity;
    }

    @Override
    public void call() {
        // getRewardInfo is read at action time, so any change to the activity's reward info is
        // used.
        RewardDuringGameAct.requestRewardFor(activity,
                RewardDuringGameAct.getRewardInfo(activity).rewardId,
                RewardDuringGameAct.getRewardInfo(activity).multiple);
    }
}
