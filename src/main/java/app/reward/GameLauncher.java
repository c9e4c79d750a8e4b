/*
 * Attaches a progress overlay with three stars to a running mini game and drives it with a
 * repeating one-second timer. launch() inflates the overlay, keeps its progress bar and star
 * views, hands it to the game SDK and starts the timer. The timer and listener classes receive
 * this launcher and work on its public fields. Reward info and reward grants are requested through
 * MiniGameApi, with callbacks given the fragment's disposables.
 */
package app.reward;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.garlarix.R;

import app.gamesdk.CmGameSdk;
import app.navigation.BaseNavFragment;
import app.overlay.OverlayItem;
import app.remote.api.MiniGameApi;
import app.util.ViewUtils;

public class GameLauncher {

    public String gameId;
    public BaseNavFragment fragment;

    public GameLauncher(BaseNavFragment fragment, String gameId) {
        this.fragment = fragment;
        this.gameId = gameId;
        // Percent per unit: a loopUnitTime of 20 gives 5. Because this is float division, a zero
        // unit gives Infinity rather than throwing.
        stepPercent = 100f / ConfigHolder.getConfig().loopUnitTime;
    }

    public ProgressBar progressBar;
    public CountDownTimer timer;
    public float progressValue;
    public int selectedCount = 0;
    public ImageView[] stars = new ImageView[3];
    public float stepPercent;
    public int idleTicksLeft = 6;

    public final void openRewardDialog() {
        MiniGameApi.MiniGameApiHolder.INSTANCE.getRewardInfo(gameId)
                .subscribe(new RewardInfoCallback(this, fragment.getDisposables()));
    }

    public final void loadReward() {
        MiniGameApi.MiniGameApiHolder.INSTANCE.addTimes(gameId).subscribe(new RewardCallback(this, fragment.getDisposables()));
    }

    public final void stopTimer() {
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
    }

    public void startTimer() {
        // Cancelling first keeps at most one timer ticking.
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
        // Integer.MAX_VALUE milliseconds is about 24.8 days, so with 1000 ms ticks the timer in
        // practice runs until stopTimer or the next startTimer cancels it.
        timer = new ProgressTimer(this, Integer.MAX_VALUE, 1000L).start();
    }

    public void launch() {
        View content = ViewUtils.inflate(R.layout.widget_overlay, null);
        progressBar = content.findViewById(R.id.progress);
        stars[0] = content.findViewById(R.id.star_left);
        stars[1] = content.findViewById(R.id.star_middle);
        stars[2] = content.findViewById(R.id.star_right);
        content.findViewById(R.id.icon).setOnClickListener(new RewardClickListener(this));

        OverlayItem item = new OverlayItem(content, new TrackClickListener(this));
        CmGameSdk.INSTANCE.setGameOverlay(item);
        item.listener = new ProgressListener(this);

        startTimer();
    }

    /**
     * Must run after launch(), which fills the star views. Stars below selectedCount show as
     * selected, so a count of 2 lights the left and middle stars.
     */
    public void refreshStars() {
        for (int i = 0; i < stars.length; i++) {
            stars[i].setImageResource(
                    i < selectedCount ? R.drawable.btn_star_selected : R.drawable.btn_star_normal);
        }
    }

    public BaseNavFragment getFragment() {
        return fragment;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }


}
