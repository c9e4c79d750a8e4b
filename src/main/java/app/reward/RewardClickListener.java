/*
 * Click handler for the reward button. It opens the reward dialog only while at least one star is
 * held. A full bar is reset at that point. Every click is still sent to analytics.
 */
package app.reward;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import game.util.GameUtils;

public class RewardClickListener implements View.OnClickListener {

    public final GameLauncher launcher;

    public RewardClickListener(GameLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (launcher.selectedCount > 0) {
            launcher.openRewardDialog();
            if (launcher.progressValue >= 99.9) {
                launcher.progressValue = 0;
            }
            GameUtils.trackClick("游戏", "金币");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
