/*
 * When run, hides whichever banner the H5GameActivity currently holds, on the activity's behalf.
 */
package app.dorbelix.listeners;

import android.view.View;

import app.ad.tt.ExpressBannerAd;

import com.cmcm.cmgame.activity.H5GameActivity;

public class ViewHider implements Runnable {

    public final H5GameActivity activity;


    // Hides the express banner if there is one, else the native banner, else the plain banner view
    @Override
    public void run() {
        if (H5GameActivity.getExpressBannerAd(this.activity) != null) {
            ExpressBannerAd expressBannerAd = H5GameActivity.getExpressBannerAd(this.activity);
            // Without a container, nothing is shown, so the state is left as it is.
            if (expressBannerAd.container != null) {
                expressBannerAd.container.setVisibility(View.GONE);
                // State 3 means a render success arriving later does not call showAd and show the
                // banner again.
                expressBannerAd.state = 3;
            }
        } else if (H5GameActivity.getNativeBannerAd(this.activity) != null) {
            View view = H5GameActivity.getNativeBannerAd(this.activity).adView;
            // A native banner whose view was never built has nothing to hide.
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        } else {
            H5GameActivity.getBannerView(this.activity).setVisibility(View.GONE);
        }
    }

    public ViewHider(H5GameActivity h5GameActivity) {
        this.activity = h5GameActivity;
    }
}
