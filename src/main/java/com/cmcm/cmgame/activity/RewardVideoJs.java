package com.cmcm.cmgame.activity;

import android.webkit.JavascriptInterface;

import app.dorbelix.listeners.RewardVideoTask;

/**
 * The game page's way to ask for a reward video: the page calls showRewardVideo() on the
 * JavaScript interface, which hands on to the game activity on its main thread.
 */
public class RewardVideoJs {
    private final H5GameActivity activity;

    public RewardVideoJs(H5GameActivity activity) {
        this.activity = activity;
    }

    public static H5GameActivity getGameActivity(RewardVideoJs js) {
        return js.activity;
    }

    public class RewardVideoJsInterface {
        public final RewardVideoJs rewardVideoJs = RewardVideoJs.this;

        @JavascriptInterface
        public void showRewardVideo() {
            // JavascriptInterface methods run on a WebView background thread, so the task is
            // posted to the activity's main thread instead of touching it here.
            rewardVideoJs.activity.runOnUiThread(new RewardVideoTask(this));
        }
    }
}
