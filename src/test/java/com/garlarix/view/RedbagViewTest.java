package com.garlarix.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garlarix.R;
import com.garlarix.application.App;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.home.HomeScreen;
import app.reward.CountdownEvent;
import testing.Await;

@RunWith(RobolectricTestRunner.class)
public class RedbagViewTest {

    HomeScreen screen;

    @Before
    public void setUp() throws Exception {
        // The loop below counts from a balance of 100.
        screen = new HomeScreen(100, 0);
    }

    @After
    public void tearDown() {
        screen.close();
    }

    String state(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.redbag_state)).getText().toString();
    }

    @Test
    public void checkInListsTheBagsAndOpeningThemAddsGoldUntilTheCountdown() {
        screen.view(R.id.check_in_button).performClick();
        Await.until(() -> screen.view(R.id.red_bag_panel).getVisibility() == View.VISIBLE);
        RecyclerView list = ((RedbagView) screen.view(R.id.red_bag_view)).recyclerView.getListView();
        // Lets the rows lay out before they are counted.
        screen.settle();
        assertEquals(3, list.getChildCount());
        assertEquals("10金币", ((TextView) list.getChildAt(0).findViewById(R.id.redbag_gold)).getText().toString());
        assertEquals("拆开", state(list, 0));

        int gold = 100;
        for (int row = 0; row < 3; row++) {
            list.getChildAt(row).performClick();
            Await.until(() -> screen.activity.findViewById(R.id.tv_reward_message) != null);
            // Row n pays 10*(n+1): 10, 20 and 30, which takes the balance to 110, 130 and 160.
            int reward = 10 * (row + 1);
            gold += reward;
            assertEquals("恭喜您获得" + reward + "金币", screen.text(R.id.tv_reward_message));
            assertEquals(gold, App.user.getGold());
            assertEquals(gold, screen.account.gold);
            assertEquals(String.valueOf(gold), screen.text(R.id.balance_view));
            // Dismissing the reward dialog is awaited before the next row, so the next lookup
            // finds the new dialog.
            screen.view(R.id.btn_hint).performClick();
            Await.until(() -> screen.activity.findViewById(R.id.tv_reward_message) == null);
        }
        // Each row counts down to its refresh; with all used, so does the top bar.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After the claims and a second of idling, a used row shows its countdown as mm:ss.
        assertTrue(state(list, 0).matches("\\d\\d:\\d\\d"));
        assertEquals(View.VISIBLE, screen.view(R.id.count_down_button).getVisibility());
        assertTrue(screen.text(R.id.count_down_button).matches("\\d\\d:\\d\\d"));
    }

    @Test
    public void countdownShowsMinutesAndSecondsAndHidesAtTheEnd() {
        // 125.9 s shows as 02:05, because seconds are cut off rather than rounded.
        EventBus.getDefault().post(new CountdownEvent(System.currentTimeMillis() + 125_900));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("02:05", screen.text(R.id.count_down_button));
        assertEquals(View.VISIBLE, screen.view(R.id.count_down_button).getVisibility());
        // 59.9 s shows as 00:59, which again truncates.
        EventBus.getDefault().post(new CountdownEvent(System.currentTimeMillis() + 59_900));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("00:59", screen.text(R.id.count_down_button));
        // The refresh time has come: the button goes.
        EventBus.getDefault().post(new CountdownEvent(System.currentTimeMillis() - 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, screen.view(R.id.count_down_button).getVisibility());
    }
}
