package com.cmcm.cmgame.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.cmcm.cmgame.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.cmcm.cmgame.ad.tt.FakeTTDelegateActivity;
import com.cmcm.cmgame.view.GameMoveView;

import app.gamesdk.PlayTimeTracker;
import app.overlay.OverlayItem;

import app.data.config.ClassifyCache;
import app.gamesdk.CmGameSdk;
import app.gamesdk.QuitDialog;
import app.gamesdk.SdkSetup;
import stubs.server.LocalServer;
import testing.Await;

/** The game screen as CmGameSdk.startGame opens it. */
@RunWith(RobolectricTestRunner.class)
public class H5GameActivityTest {

    /**
     * Clears earlier started intents first, so the intent picked up below is the one this
     * startGame call fired; setup() then takes the activity through create, start and resume.
     */
    private static H5GameActivity open(String gameId) {
        Application app = RuntimeEnvironment.getApplication();
        // Without this, getNextStartedActivity could return an activity started by an earlier
        // open() in the same test.
        shadowOf(app).clearNextStartedActivities();
        CmGameSdk.INSTANCE.startGame(gameId);
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(H5GameActivity.class, intent).setup().get();
    }

    /**
     * The game's WebView is the first child of the container.
     */
    private static WebView webView(H5GameActivity activity) {
        return (WebView) ((ViewGroup) activity.findViewById(R.id.cmgame_sdk_web_view_container)).getChildAt(0);
    }

    @Test
    public void loadsTheGamePageAndShowsItWhenTheBarReaches100() throws Exception {
        LocalServer server = SdkSetup.initSdk();
        // Set before the activity opens, so mute() is sent when the game is first shown.
        app.gamesdk2.SdkInfo.mute = true;
        H5GameActivity activity = open("snake");
        // Game pages are served by the local server as /<gameId>/index.html.
        assertEquals(server.url() + "/snake/index.html", shadowOf(webView(activity)).getLastLoadedUrl());
        View loading = activity.findViewById(R.id.cmgame_sdk_loading_layout);
        TextView percent = activity.findViewById(R.id.cmgame_sdk_progress_text);
        // the bar ran to 100: the game shows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(H5GameActivity.LOADING_MILLIS));
        assertEquals("100%", percent.getText().toString());
        assertTrue(activity.isGameShown());
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(View.VISIBLE, webView(activity).getVisibility());
        // muted games are told so once shown
        assertEquals("javascript:mute()", shadowOf(webView(activity)).getLastEvaluatedJavascript());

        // reload covers the game and runs the bar again; a bar reaching 100 shows the game
        activity.findViewById(R.id.cmgame_sdk_refresh_notify_view).performClick();
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertFalse(activity.isGameShown());
        // Checked before the looper runs, so the bar's restart from 0 is seen before it advances.
        assertEquals(0, H5GameActivity.getLoadingProgress(activity));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(H5GameActivity.LOADING_MILLIS));
        assertEquals("100%", percent.getText().toString());
        assertTrue(activity.isGameShown());
        assertEquals(View.GONE, loading.getVisibility());
    }

    @Test
    public void closeAsksWithTheQuitDialog() throws Exception {
        SdkSetup.initSdk();
        CmGameSdk.INSTANCE.initAccount();
        // The recommended-game check at the end of this test needs initAccount's quit
        // recommendations loaded before the dialog is built.
        Await.until(() -> ClassifyCache.quitRecommendInfo != null);

        H5GameActivity activity = open("snake");
        activity.findViewById(R.id.cmgame_sdk_close_btn).performClick();
        // The close button must open a QuitDialog, or the cast fails.
        QuitDialog dialog = (QuitDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_cancel_btn).performClick();
        assertFalse(dialog.isShowing());
        // Cancel only dismisses the dialog; the game keeps running.
        assertFalse(activity.isFinishing());

        // Back opens the same quit dialog as the close button.
        activity.onBackPressed();
        dialog = (QuitDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_quit_btn).performClick();
        assertTrue(activity.isFinishing());

        // picking a recommended game ends this one and starts that one
        H5GameActivity second = open("tetris");
        second.onBackPressed();
        dialog = (QuitDialog) ShadowDialog.getLatestDialog();
        // Runs the posted work that fills the recommendation list.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = findRecycler(dialog.recommendContainer);
        // A RecyclerView creates no item views until it is measured and laid out, so this is done
        // by hand with a 1000x1000 box.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, 1000);
        assertTrue(list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        assertTrue(second.isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        // The first item in the list carries the game jumpball, so its click starts that game.
        assertTrue(next.getStringExtra("ext_game_info").contains("jumpball"));
    }

    /**
     * Depth-first search that returns the first RecyclerView under the group, or null if there is
     * none.
     */
    private static RecyclerView findRecycler(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RecyclerView) {
                return (RecyclerView) child;
            }
            if (child instanceof ViewGroup && findRecycler((ViewGroup) child) != null) {
                return findRecycler((ViewGroup) child);
            }
        }
        return null;
    }

    @Test
    public void pageAsksForARewardVideoThroughTheTransparentDelegate() throws Exception {
        SdkSetup.initSdk();
        H5GameActivity activity = open("snake");
        RewardVideoJs.RewardVideoJsInterface js =
                (RewardVideoJs.RewardVideoJsInterface) shadowOf(webView(activity)).getJavascriptInterface("RewardVideoJs");
        js.showRewardVideo();
        // The request is posted to the main looper; idling runs it before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // Read from the activity's shadow, because the game activity starts the delegate.
        Intent delegate = shadowOf(activity).getNextStartedActivity();
        assertEquals(FakeTTDelegateActivity.class.getName(), delegate.getComponent().getClassName());
        FakeTTDelegateActivity shown = Robolectric.buildActivity(FakeTTDelegateActivity.class, delegate).setup().get();
        // The delegate finishes itself during setup and shows no screen of its own.
        assertTrue(shown.isFinishing());
    }

    @Test
    public void homeKeyReportsThePlayTimeAndTheFloatingButtonDragsAndTaps() throws Exception {
        SdkSetup.initSdk();
        Application app = RuntimeEnvironment.getApplication();
        // One counter records both kinds of event: overlay taps add 1 and the play-time report
        // adds 100.
        AtomicInteger taps = new AtomicInteger();
        View button = new View(app);
        CmGameSdk.INSTANCE.setGameOverlay(new OverlayItem(button, view -> taps.incrementAndGet()));
        button.setLayoutParams(new FrameLayout.LayoutParams(100, 100));
        H5GameActivity activity = open("snake");

        // The report is replaced by +100, so a single report shows up as exactly 100.
        PlayTimeTracker.pendingReport = () -> taps.addAndGet(100);
        // The extra "reason" = "homekey" is what marks this broadcast as the home key.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(100, taps.get());

        // The overlay view is wrapped in a GameMoveView, which handles both drags and taps.
        GameMoveView move = (GameMoveView) button.getParent();
        ViewGroup root = activity.findViewById(R.id.cmgame_sdk_root);
        // Measures and lays out the root at 1000x1000, so the floating button has bounds to be
        // clamped to.
        root.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1000, 1000);
        move.performClick();
        assertEquals(101, taps.get());
        move.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0));
        // x jumps from 50 to 5000, well past the 1000 edge, so the button is clamped to right
        // 1000. y moves by 300 (from 50 to 350), so the top goes from 0 to 300.
        move.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 5000, 350, 0));
        move.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 5000, 350, 0));
        // dragged right as far as the parent allows, and down by the finger's step
        assertEquals(1000, move.getRight());
        assertEquals(300, move.getTop());
        // A drag is not a tap, so the count stays at 101.
        assertEquals(101, taps.get());
    }
}
