/*
 * Closes the held RewardDuringGameAct by calling finish() each time this ActionCallback is
 * invoked.
 */
package reward;

import com.garlarix.controller.RewardDuringGameAct;

import game.util.ActionCallback;

public class FinishCallback implements ActionCallback {
    public final RewardDuringGameAct activity;

    public FinishCallback(RewardDuringGameAct activity) {
        this.activity = activity;
    }

    @Override
    public void call() {
        activity.finish();
    }
}
