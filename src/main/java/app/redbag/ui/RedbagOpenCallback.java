/*
 * Handles a successful open-red-bag response. It copies the server's new refresh time and enable
 * flag into the slot's RedBagConf, passes the gold reward to the owning RedbagView, and
 * reschedules refreshing of the view's whole config list. It then logs a tracking event for the
 * slot. The CompositeDisposable is only forwarded to ApiCallback.
 */
package app.redbag.ui;

import app.network.ApiCallback;
import io.reactivex.disposables.CompositeDisposable;

import com.garlarix.remote.model.RedBagConf;
import com.garlarix.remote.model.VmOpenRedBag;
import com.garlarix.view.RedbagView;

import game.util.GameUtils;

public class RedbagOpenCallback extends ApiCallback<VmOpenRedBag> {
	public final RedbagView.RedbagHolder holder;
	public final RedBagConf redBagConf;

	public RedbagOpenCallback(RedbagView.RedbagHolder holder,
					   CompositeDisposable disposables,
					   RedBagConf redBagConf) {
		super(disposables);
		this.holder = holder;
		this.redBagConf = redBagConf;
	}

	@Override
	public void handleData(VmOpenRedBag result) {
		// The new refresh time and state are stored before the list is rescheduled, so the schedule uses it.
		redBagConf.refreshTime = result.redPacketInfo.refreshTime;
		redBagConf.enable = result.redPacketInfo.enable;
		RedbagView.handleReward(holder.redbagView, result.rewardGold);
		GameUtils.scheduleRefresh(RedbagView.getRedBagConfs(holder.redbagView));
		// The slot position is sent as text, so pos 2 becomes "2".
		GameUtils.trackClickWithUri("打卡", "拆开", String.valueOf(redBagConf.pos));
	}
}
