/*
 * Handles the reward-add response for RewardDuringGameAct: on success it shows the gold earned,
 * adds it to the app-wide user's gold and closes the dialog; on error it closes the dialog and
 * asks the user to retry.
 */
package reward;

import com.garlarix.application.App;
import com.garlarix.application.User;
import com.garlarix.controller.RewardDuringGameAct;
import com.garlarix.remote.model.VmGameRewardAddResult;

import app.dialog.OverlayDialog;
import app.exception.CodedException;
import app.network.ApiCallback;
import io.reactivex.disposables.CompositeDisposable;
import game.util.GameUtils;
import util.text.StringUtils;

public class RewardAddCallback extends ApiCallback {
    public final RewardDuringGameAct activity;

    public RewardAddCallback(RewardDuringGameAct activity, CompositeDisposable disposables) {
        super(disposables);
        this.activity = activity;
    }

    @Override
    public void showError(CodedException error) {
        // The base class error handling runs first, before the dialog is closed and the toast
        // shown.
        super.showError(error);
        OverlayDialog.dismissDialog(RewardDuringGameAct.getDialog(activity));
        GameUtils.showToast("添加奖励失败, 请重试", 0, 0);
    }

    @Override
    public void handleData(Object data) {
        VmGameRewardAddResult result = (VmGameRewardAddResult) data;
        GameUtils.showToast(StringUtils.newBuilder("恭喜获得").append(result.gold).append("金币")
                .toString(), 0, 0);

        User user = App.user;
        // The local balance grows by result.gold, so a balance of 100 and a reward of 30 gives
        // 130.
        user.setGold(user.getGold() + result.gold);
        OverlayDialog.dismissDialog(RewardDuringGameAct.getDialog(activity));
    }
}
