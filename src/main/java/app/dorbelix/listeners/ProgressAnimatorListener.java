/*
 * Mirrors an int animator onto the game loading UI. Each frame stores the value as the activity's
 * progress, updates the bar and the percent text, then queues ActivityRefreshRunnable.
 */
package app.dorbelix.listeners;

import android.animation.ValueAnimator;

import com.cmcm.cmgame.activity.H5GameActivity;

public class ProgressAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final H5GameActivity activity;

    public ProgressAnimatorListener(H5GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs Integer values, as produced by ValueAnimator.ofInt; other value types
        // throw ClassCastException.
        H5GameActivity.setProgress(this.activity, (Integer) animation
                .getAnimatedValue());
        H5GameActivity.getProgressBar(this.activity)
                .setProgress(H5GameActivity.getProgress(this.activity));
        H5GameActivity.getProgressText(this.activity)
                .setText(H5GameActivity.getProgress(this.activity)
                        + "%");

        // Posting runs onProgressChanged later on the view's thread, after this frame's updates.
        H5GameActivity.getProgressText(this.activity).post(
                new ActivityRefreshRunnable(this));
    }
}
