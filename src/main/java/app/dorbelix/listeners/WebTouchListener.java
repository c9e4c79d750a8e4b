/*
 * Watches touches on the game view. Each event goes to PlayTimeTracker and keeps the game
 * launcher's idle countdown alive.
 */
package app.dorbelix.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.cmcm.cmgame.activity.H5GameActivity;

import app.reward.GameLauncher;
import app.reward.ProgressListener;
import app.gamesdk.PlayTimeTracker;

public class WebTouchListener implements View.OnTouchListener {
    public final H5GameActivity activity;

    public WebTouchListener(H5GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        PlayTimeTracker.recordTouch(event);

        // Any touch sets idleTicksLeft to 6 and starts the launcher timer if it is not running yet.
        if (H5GameActivity.getGameProgressListener(this.activity) != null) {
            // The game progress listener must be a ProgressListener or the cast throws.
            GameLauncher gameLauncher = ((ProgressListener) H5GameActivity.getGameProgressListener(
                    this.activity)).launcher;
            gameLauncher.idleTicksLeft = 6;
            if (gameLauncher.timer == null) {
                gameLauncher.startTimer();
            }
        }

        // Returning false leaves the event unconsumed, so the view still handles the touch
        // normally.
        return false;
    }
}
