package com.cmcm.cmgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.cmcm.cmgame.activity.H5GameActivity;
import com.cmcm.cmgame.ad.tt.FakeTTDelegateActivity;
import com.cmcm.cmgame.gamedata.bean.GameClassifyNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import app.gamesdk.PlayTimeTracker;
import app.gamesdk.SdkSetup;
import app.gamesdk2.SdkInfo;

/** The SDK's classified game list: filled from the tabs, refreshed by its receivers, a tapped game starts. */
@RunWith(RobolectricTestRunner.class)
public class GameInfoClassifyViewTest {

    private static String firstGameOf(List<GameClassifyNode> nodes, String category) {
        for (GameClassifyNode node : nodes) {
            // Type 2 nodes carry a game; the other node types are rows without one.
            if (node.getType() == 2 && category.equals(node.getCategoryId())) {
                return node.getGameInfo().getGameId();
            }
        }
        return null;
    }

    @Test
    public void showsTheTabMovesPlayedGamesToRecentAndStartsATappedGame() throws Exception {
        SdkSetup.initSdk();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GameInfoClassifyView view = new GameInfoClassifyView(activity);
        activity.setContentView(view);
        GameInfoClassifyView.update(view, 0);
        List<GameClassifyNode> nodes = GameInfoClassifyView.getAdapter(view).getNodes();
        assertEquals(null, firstGameOf(nodes, "recent"));

        // a game played for over 5 s is moved to the "recent" row when the change is broadcast
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        PlayTimeTracker.startPlay("1.0", "tetris");
        // Two touches 6 s apart count 6 s of play, which is over the 5 s needed.
        PlayTimeTracker.recordTouch(android.view.MotionEvent.obtain(0, 0, 0, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        PlayTimeTracker.recordTouch(android.view.MotionEvent.obtain(0, 0, 0, 0, 0, 0));
        // reportNow broadcasts the change; idle delivers it to the view's receiver.
        PlayTimeTracker.reportNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("tetris", firstGameOf(GameInfoClassifyView.getAdapter(view).getNodes(), "recent"));

        // fresh tabs from the SDK host rebuild the list
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(SdkInfo.ACTION_CLASSIFY_TABS_UPDATE));

        // The recycler makes no child views until it is measured and laid out, here at 1080 ×
        // 1920.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        View cell = null;
        for (int i = 0; i < view.getChildCount() && cell == null; i++) {
            // View type 2 is a game cell, like node type 2. If none is laid out, cell stays null
            // and the click throws.
            if (view.getChildViewHolder(view.getChildAt(i)).getItemViewType() == 2) {
                cell = view.getChildAt(i);
            }
        }
        cell.performClick();
        // the game opens behind the transparent delegate
        Intent delegate = shadowOf(activity.getApplication()).getNextStartedActivity();
        // Setting up the delegate is what starts the game screen behind it.
        Robolectric.buildActivity(FakeTTDelegateActivity.class, delegate).setup();
        Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(H5GameActivity.class.getName(), started.getComponent().getClassName());
    }
}
