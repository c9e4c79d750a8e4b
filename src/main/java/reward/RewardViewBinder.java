/*
 * Fills in the reward dialog when it is shown: the title names the gold amount with the number
 * highlighted, a label shows the highest multiple, and both claim buttons get listeners sharing
 * this binder's activity and rewardInfo.
 */
package reward;

import android.view.View;
import android.widget.TextView;

import com.android.base.view.ColorfulButton;
import com.garlarix.controller.RewardDuringGameAct;
import com.garlarix.remote.model.VmRewardInfo;
import com.garlarix.R;

import java.util.Locale;

import app.dialog.OverlayDialog;
import app.reward.ColorRes;
import app.util.SpanBuilder;
import util.text.StringUtils;

public class RewardViewBinder implements OverlayDialog.ShowCallback {
    public final RewardDuringGameAct activity;
    public final VmRewardInfo rewardInfo;

    public RewardViewBinder(RewardDuringGameAct activity, VmRewardInfo rewardInfo) {
        this.activity = activity;
        this.rewardInfo = rewardInfo;
    }

    @Override
    public void onOverlayShow(OverlayDialog overlayDialog, View dialogView) {
        // With gold 50 the message is 恭喜您获得50金币, nine characters long, so the orange span covers
        // indices 5 to 9, that is 50金币.
        String message = StringUtils.newBuilder("恭喜您获得").append(rewardInfo.gold).append(
                "金币").toString();
        TextView tvTitle = dialogView.findViewById(R.id.tv_title);
        // Highlight everything after the five-character prefix
        tvTitle.setText(SpanBuilder.create(message).setColor(ColorRes.colorOrange, 5, message.length()).spannable);

        ColorfulButton tvMultiClaim = dialogView.findViewById(R.id.tv_multi_claim);
        TextView tvNormalClaim = dialogView.findViewById(R.id.tv_normal_claim);
        TextView tvMax = dialogView.findViewById(R.id.tv_max);
        // Locale.CHINA fixes the number formatting; a multiple of 3 gives 最高3倍.
        tvMax.setText(String.format(Locale.CHINA, "最高%d倍", rewardInfo.multiple));

        // Each listener keeps this binder and reads rewardInfo when clicked.
        tvNormalClaim.setOnClickListener(new ClaimClickListener(this));
        tvMultiClaim.setOnClickListener(new DoubleRewardClickListener(this));
    }
}
