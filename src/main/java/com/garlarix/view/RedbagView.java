package com.garlarix.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.base.view.RecyclerView;
import com.garlarix.R;
import com.garlarix.remote.model.RedBagConf;

import java.util.ArrayList;
import java.util.List;

import app.dialog.OverlayDialog;
import app.home.HomeFragment;
import app.redbag.ui.RedbagAdapterFactory;
import app.redbag.ui.RedbagCountDownTimer;
import app.redbag.ui.RedbagOpenCallback;
import app.redbag.ui.RedbagRewardCallback;
import app.remote.api.AccountApi;
import game.util.GameUtils;

/**
 * The red-bag panel: one row per red bag, redrawn every second while started, so a bag that is
 * waiting shows its countdown and a ready bag can be opened with a tap.
 */
public class RedbagView extends FrameLayout {

    public interface OnRedbagListener {
        void onRedbagOpened(int gold);
    }

    public HomeFragment host;
    public OnRedbagListener listener;
    public List<RedBagConf> redBagConfs = new ArrayList<>();
    public RecyclerView recyclerView;
    public CountDownTimer timer;

    public RedbagView(Context context) {
        this(context, null);
    }

    public RedbagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The adapter shares redBagConfs, so setRedbags changes this list in place and never
        // replaces it.
        recyclerView.getListView().setAdapter(new RecyclerView.Adapter(redBagConfs, new RedbagAdapterFactory(this)));
    }

    public void setHost(HomeFragment host) {
        this.host = host;
    }

    public void setOnRedbagListener(OnRedbagListener listener) {
        this.listener = listener;
    }

    /**
     * Copies into the shared list. Passing redBagConfs itself would clear it before the copy and
     * leave it empty. A null list throws.
     */
    public void setRedbags(List<RedBagConf> redbags) {
        redBagConfs.clear();
        redBagConfs.addAll(redbags);
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    /** Redraws the rows every second until stopped. */
    public void start() {
        // Stopping first means only one timer ticks. A second start would otherwise leave the
        // first timer redrawing as well.
        stop();
        timer = new RedbagCountDownTimer(this, Long.MAX_VALUE, 1000).start();
    }

    public void stop() {
        if (timer != null) {
            // Cleared after cancel, so calling stop again does nothing.
            timer.cancel();
            timer = null;
        }
    }

    public static List<RedBagConf> getRedBagConfs(RedbagView view) {
        return view.redBagConfs;
    }

    public static RecyclerView getRecyclerView(RedbagView view) {
        return view.recyclerView;
    }

    public static OnRedbagListener getListener(RedbagView view) {
        return view.listener;
    }

    /** Shows the reward of an opened red bag. */
    public static void handleReward(RedbagView view, int gold) {
        // host must be set before a reward is shown, or this throws NullPointerException.
        OverlayDialog.newInstance(R.layout.dialog_redbag_reward)
                .setShowCallback(new RedbagRewardCallback(view, gold))
                .showInActivity(view.host.getHostActivity());
    }

    public class RedbagHolder extends RecyclerView.ViewHolder {
        public final RedbagView redbagView = RedbagView.this;
        public TextView goldView;
        public TextView stateView;

        public RedbagHolder(ViewGroup parent, int layout) {
            super(parent, layout);
        }

        @Override
        public void bindViews() {
            goldView = findView(R.id.redbag_gold);
            stateView = findView(R.id.redbag_state);
        }

        /** A bag is ready when enabled and its refresh time has passed. */
        public boolean isReady(RedBagConf conf) {
            // A disabled bag is never ready, whatever its countdown.
            return conf.enable && conf.getCountdownMillis() <= 0;
        }

        @Override
        public void onBind(int position) {
            RedBagConf conf = (RedBagConf) getItem(position);
            goldView.setText(conf.gold + "金币");
            // Only minutes and seconds within the hour are shown. For example, 3,725,000 ms (1 h 2
            // min 5 s) shows 02:05 and the hour is dropped.
            long millis = conf.getCountdownMillis();
            if (isReady(conf)) {
                stateView.setText("拆开");
            } else if (millis > 0) {
                int minutes = (int) ((millis % (1000 * 60 * 60)) / (1000 * 60));
                int seconds = (int) ((millis % (1000 * 60)) / 1000);
                stateView.setText(GameUtils.padTwoDigits(minutes) + ":" + GameUtils.padTwoDigits(seconds));
            } else {
                stateView.setText("已领取");
            }
        }

        @Override
        public void onItemClick(int position, int what) {
            RedBagConf conf = (RedBagConf) getItem(position);
            // Taps on waiting or claimed bags are ignored.
            if (!isReady(conf)) {
                return;
            }
            // host must be set, because its disposables are passed to the callback.
            AccountApi.AccountApiHolder.INSTANCE.openRedBag(conf.pos)
                    .subscribe(new RedbagOpenCallback(this, host.disposables, conf));
        }
    }
}
