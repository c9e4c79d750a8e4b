/*
 * Handles the plain claim button of the in-game reward dialog by requesting the reward for its
 * rewardId, then logging the click for analytics.
 */
package reward;

import android.view.View;

import com.garlarix.controller.RewardDuringGameAct;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import game.util.GameUtils;

public class ClaimClickListener implements View.OnClickListener {
    public final RewardViewBinder holder;

    public ClaimClickListener(RewardViewBinder holder) {
        this.holder = holder;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The multiplier is fixed at 1 here, unlike the video claim tasks, which pass
        // rewardInfo.multiple.
        RewardDuringGameAct.requestRewardFor(holder.activity, holder.rewardInfo.rewardId, 1);
        // The two strings are the category and label recorded for this click; the reward request
        // is started before any tracking.
        GameUtils.trackClick("游戏", "立即领取");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
