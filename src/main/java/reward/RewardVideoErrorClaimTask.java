package reward;

import com.garlarix.controller.RewardDuringGameAct;

import game.util.ActionCallback;

/**
 * Claims the reward with the activity's current rewardId and multiple when the reward video
 * fails to load or play.
 */
public class RewardVideoErrorClaimTask implements ActionCallback {
    /**
     * Holds the activity so call() can read its current reward info when the video fails.
     */
    public final RewardDuringGameAct activity;

    public RewardVideoErrorClaimTask(RewardDuringGameAct activity) {
        this.activity = activity;
    }

    /**
     * A failed video still claims the reward, with the same rewardId and multiple that
     * RewardVideoCompleteClaimTask uses on completion.
     */
    @Override
    public void call() {
        // getRewardInfo is read at action time, so any change to the activity's reward info is
        // used.
        RewardDuringGameAct.requestRewardFor(activity,
                RewardDuringGameAct.getRewardInfo(activity).rewardId,
                RewardDuringGameAct.getRewardInfo(activity).multiple);
    }
}
