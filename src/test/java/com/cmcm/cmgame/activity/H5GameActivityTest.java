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

import app.data.config.ClassifyCache;
import app.gamesdk.CmGameSdk;
import app.gamesdk.QuitDialog;
import app.gamesdk.SdkSetup;
import stubs.server.LocalServer;
import testing.Await;

/** Issue 9: the game screen as CmGameSdk.startGame opens it. */
@RunWith(RobolectricTestRunner.class)
public class H5GameActivityTest {

    private static H5GameActivity open(String gameId) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearNextStartedActivities();
        CmGameSdk.INSTANCE.startGame(gameId);
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(H5GameActivity.class, intent).setup().get();
    }

    private static WebView webView(H5GameActivity activity) {
        return (WebView) ((ViewGroup) activity.findViewById(R.id.cmgame_sdk_web_view_container)).getChildAt(0);
    }

    @Test
    public void loadsTheGamePageAndShowsItWhenTheBarReaches100() throws Exception {
        LocalServer server = SdkSetup.initSdk();
        H5GameActivity activity = open("snake");
        assertEquals(server.url() + "/snake/index.html", shadowOf(webView(activity)).getLastLoadedUrl());
        View loading = activity.findViewById(R.id.cmgame_sdk_loading_layout);
        TextView percent = activity.findViewById(R.id.cmgame_sdk_progress_text);
        // the bar ran to 100: the game shows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(H5GameActivity.LOADING_MILLIS));
        assertEquals("100%", percent.getText().toString());
        assertTrue(activity.isGameShown());
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(View.VISIBLE, webView(activity).getVisibility());

        // reload covers the game and runs the bar again; a bar reaching 100 shows the game
        activity.findViewById(R.id.cmgame_sdk_refresh_notify_view).performClick();
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertFalse(activity.isGameShown());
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
        Await.until(() -> ClassifyCache.quitRecommendInfo != null);

        H5GameActivity activity = open("snake");
        activity.findViewById(R.id.cmgame_sdk_close_btn).performClick();
        QuitDialog dialog = (QuitDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_cancel_btn).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        dialog = (QuitDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_quit_btn).performClick();
        assertTrue(activity.isFinishing());

        // picking a recommended game ends this one and starts that one
        H5GameActivity second = open("tetris");
        second.onBackPressed();
        dialog = (QuitDialog) ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = findRecycler(dialog.recommendContainer);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, 1000);
        assertTrue(list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        assertTrue(second.isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertTrue(next.getStringExtra("ext_game_info").contains("jumpball"));
    }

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
}
