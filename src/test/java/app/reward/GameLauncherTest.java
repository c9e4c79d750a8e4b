package app.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlarix.R;
import com.garlarix.controller.RewardDuringGameAct;
import com.garlarix.remote.model.VmRewardInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.RewardRoutes;
import testing.Await;

@RunWith(RobolectricTestRunner.class)
public class GameLauncherTest {

    /**
     * dailyLimit is a static that outlives each test, and one test lowers it to 1, so it goes back
     * to 5 before the next test reads it.
     */
    @After
    public void resetLimit() {
        RewardRoutes.dailyLimit = 5;
    }

    /**
     * Counts the stars whose drawable was made from the selected star, which is how the overlay
     * shows an earned star.
     */
    private static int lit(GameLauncher launcher) {
        int lit = 0;
        for (ImageView star : launcher.stars) {
            if (shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.btn_star_selected) {
                lit++;
            }
        }
        return lit;
    }

    @Test
    public void playingFillsTheBarThenAStarLightsAndTheServerCountsIt() throws Exception {
        // With 4 seconds per full bar, each second of touching adds 25 of 100, so the bar already
        // shows 25 once start has idled.
        RewardGame run = RewardGame.start(4);
        // The bar sits in the game screen's window, over the game, not in the page that started
        // it.
        assertSame(run.launcher.progressBar.getRootView(), run.game.findViewById(R.id.progress).getRootView());
        assertEquals(25, run.launcher.progressBar.getProgress());

        // 25 + 3 × 25 reaches 100, so the bar is full and the first star lights.
        run.play(3);
        // The addTimes call is made off the main thread, so the test waits for it instead of
        // asserting at once.
        Await.until(() -> run.calls("nee-web/miniGame/addTimes").size() == 1);
        assertEquals(RewardGame.GAME_ID, run.calls("nee-web/miniGame/addTimes").get(0).param("gameId"));
        assertEquals(1, lit(run.launcher));
    }

    @Test
    public void starsStopAtThree() throws Exception {
        RewardGame run = RewardGame.start(4);
        run.play(30);
        // Waits for three calls, then asserts exactly three, so a fourth call made once the stars
        // ran out would still fail the test.
        Await.until(() -> run.calls("nee-web/miniGame/addTimes").size() >= 3);
        assertEquals(3, run.calls("nee-web/miniGame/addTimes").size());
        assertEquals(3, run.launcher.selectedCount);
        assertEquals(3, lit(run.launcher));
        // With three stars the bar stays full instead of starting over.
        assertEquals(100, run.launcher.progressBar.getProgress());
    }

    @Test
    public void pastTheDailyLimitTheStarsGoOutWithANotice() throws Exception {
        // One reward a day, so the first star is counted and the second is refused.
        RewardRoutes.dailyLimit = 1;
        RewardGame run = RewardGame.start(4);
        // The second star comes with the seventh second's last tick; a touch after the refusal
        // would start the bar again.
        run.play(7);
        // Waits for the second call and for the reset that follows the refusal, which can land at
        // different times.
        Await.until(() -> run.calls("nee-web/miniGame/addTimes").size() == 2 && run.launcher.selectedCount == 0);
        assertEquals(0, lit(run.launcher));
        assertEquals(0, run.launcher.progressBar.getProgress());
        assertEquals("当天奖励次数已用完, 请明天再来玩吧", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }

    @Test
    public void tappingTheCoinWithAStarOpensTheRewardDialogAndUsesTheStar() throws Exception {
        RewardGame run = RewardGame.start(4);
        run.play(3);
        Await.until(() -> run.launcher.selectedCount == 1);
        // The coin is the icon in the overlay's root view, next to the bar.
        run.launcher.progressBar.getRootView().findViewById(R.id.icon).performClick();
        Await.until(() -> run.launcher.selectedCount == 0);

        Intent dialog = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RewardDuringGameAct.class.getName(), dialog.getComponent().getClassName());
        VmRewardInfo info = (VmRewardInfo) dialog.getSerializableExtra("REWARD_INFO");
        // The dialog gets the gold the stub server granted, passed as a serialized extra.
        assertEquals(RewardRoutes.gold, info.gold);
        assertEquals(0, lit(run.launcher));
    }
}
