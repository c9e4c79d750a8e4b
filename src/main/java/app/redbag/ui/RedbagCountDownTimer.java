/*
 * Redraws the red-bag list periodically. On each tick, when the view's configuration list is not
 * empty, the whole adapter is notified so the rows rebind.
 */
package app.redbag.ui;

import android.os.CountDownTimer;

import com.garlarix.view.RedbagView;

import game.util.GameUtils;

/**
 * 倒计时定时器.
 */
public class RedbagCountDownTimer extends CountDownTimer {

    public final RedbagView redbagView;

    public RedbagCountDownTimer(RedbagView view, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.redbagView = view;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (GameUtils.isNotEmpty(RedbagView.getRedBagConfs(redbagView))) {
            RedbagView.getRecyclerView(redbagView).getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Nothing runs when the countdown ends; only the ticks refresh the list.
     */
    @Override
    public void onFinish() {
    }
}
