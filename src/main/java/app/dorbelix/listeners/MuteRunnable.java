/*
 * Mutes the game page by running its mute() JavaScript function through the activity when the task
 * runs.
 */
package app.dorbelix.listeners;

import android.util.Log;

import com.cmcm.cmgame.activity.H5GameActivity;

public class MuteRunnable implements Runnable {
    public final H5GameActivity activity;

    public MuteRunnable(H5GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Log.d("gamesdk_h5gamepage", "mute");
        H5GameActivity.callJavascript(this.activity, "javascript:mute()", null);
    }
}
