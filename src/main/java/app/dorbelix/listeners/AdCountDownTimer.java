/*
 * Drives the loading ad's countdown. Each tick rewrites the owner's auto-close tip with the
 * seconds left. On finish, the ad view and its container are hidden and the view is removed from
 * the container.
 */
package app.dorbelix.listeners;

import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;

import com.cmcm.cmgame.R;

import app.gamesdk2.SdkInfo;

public class AdCountDownTimer extends CountDownTimer {
    public final LoadingAdController owner;

    public AdCountDownTimer(LoadingAdController owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The seconds are truncated and then increased by one: 4600 ms left gives 4, which is
        // shown as 5.
        int second = (int) (millisUntilFinished / 1000);
        this.owner.autoCloseTipView.setText(SdkInfo.context.getString(R.string.business_interstitial_countdown_pattern, second + 1));
    }

    @Override
    public void onFinish() {

        Log.d("gamesdk_ttNativeAd", "startCountDown onFinish");

        owner.adRootView.setVisibility(View.GONE);
        owner.adContainer.setVisibility(View.GONE);
        owner.adContainer.removeView(owner.adRootView);
    }
}
