/*
 * When run, tries to show a banner ad and an interaction ad for an H5GameActivity through the
 * activity's static helpers.
 */
package app.dorbelix.listeners;

import com.cmcm.cmgame.activity.H5GameActivity;

public class ProgressChecker implements Runnable {

    public final H5GameActivity activity;

    public ProgressChecker(H5GameActivity h5GameActivity) {
        this.activity = h5GameActivity;
    }

    // Which ad is tried first, and whether the other one follows, depends on the loading progress
    @Override
    public void run() {
        // At 100 or more, the banner goes first and the interaction ad is tried only if it fails.
        // Between those bounds, the banner is tried and the interaction ad follows anyway. At 0 or
        // below, the interaction ad goes first, with the banner as fallback.
        if (H5GameActivity.getLoadingProgress(this.activity) >= 100) {
            if (H5GameActivity.tryShowBannerAd(this.activity)) {
                return;
            }
        } else if (H5GameActivity.getLoadingProgress(this.activity) > 0) {
            H5GameActivity.tryShowBannerAd(this.activity);
        } else {
            if (!H5GameActivity.tryShowInteractionAd(this.activity)) {
                H5GameActivity.tryShowBannerAd(this.activity);
            }
            return;
        }
        H5GameActivity.tryShowInteractionAd(this.activity);
    }
}
