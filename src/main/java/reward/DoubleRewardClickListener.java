/*
 * Handles the multiply-claim button: for ad type 26 it starts a rewarded or full-screen video by
 * extendType, or closes the dialog otherwise, then logs the click with the multiple.
 */
package reward;

import android.view.View;

import com.garlarix.controller.RewardDuringGameAct;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.OverlayDialog;
import game.util.GameUtils;

public class DoubleRewardClickListener implements View.OnClickListener {
    public final RewardViewBinder holder;

    public DoubleRewardClickListener(RewardViewBinder holder) {
        this.holder = holder;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // For any other ad type no video is started and the dialog stays open; only the click is
        // tracked.
        if (holder.rewardInfo.adType == 26) {
            // Putting the constant first keeps a null extendType from throwing, so null falls
            // through to the dismiss branch.
            if ("3".equals(holder.rewardInfo.extendType)) {
                holder.activity.loadRewardVideo(holder.rewardInfo.adId, "26");
            } else if ("4".equals(holder.rewardInfo.extendType)) {
                holder.activity.loadFullScreenVideo(holder.rewardInfo.adId, "26");
            } else {
                OverlayDialog.dismissDialog(RewardDuringGameAct.getDialog(holder.activity));
            }
        }

        GameUtils.trackClickWithUri("游戏", "翻倍领取",
                String.valueOf(holder.rewardInfo.multiple));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
