/*
 * Chooses which of two ad kinds to try first, falling back to the other when the first cannot be
 * shown.
 */
package app.dorbelix.listeners;

import com.cmcm.cmgame.activity.H5GameActivity;

import game.util.GameUtils;

public class RandomAdRunnable implements Runnable {
    public final H5GameActivity activity;

    public RandomAdRunnable(H5GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // At 100 or more the primary ad always goes first, and at 0 or less the secondary does; no
        // random draw is made in either case.
        if (H5GameActivity.getAdPlayProb(this.activity) >= 100) {
            if (!H5GameActivity.tryShowPrimaryAd(this.activity)) {
                H5GameActivity.tryShowSecondaryAd(this.activity);
            }
        } else if (H5GameActivity.getAdPlayProb(this.activity) <= 0) {
            if (!H5GameActivity.tryShowSecondaryAd(this.activity)) {
                H5GameActivity.tryShowPrimaryAd(this.activity);
            }
        } else if (GameUtils.randomUpTo(100) <= H5GameActivity.getAdPlayProb(this
                .activity)) { // the primary ad is tried first with adPlayProb percent chance
            // Example: with adPlayProb 30, a draw of 30 or less tries primary then secondary, and
            // a larger draw takes the branch below.
            if (!H5GameActivity.tryShowPrimaryAd(this.activity)) {
                H5GameActivity.tryShowSecondaryAd(this.activity);
            }
        } else {
            if (!H5GameActivity.tryShowSecondaryAd(this.activity)) {
                H5GameActivity.tryShowPrimaryAd(this.activity);
            }
        }
    }
}
