package com.android.base.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.garlarix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import account.BillPage;
import app.home.HomeScreen;
import app.navigation.Navigable;
import testing.Shown;

/** Pages close with a swipe from the left edge through the app's navigator; the home page does not move. */
@RunWith(RobolectricTestRunner.class)
public class SwipeBackLayoutTest {

    /** A finger put down at the left edge of the page, moved right by dx, then lifted; then the slide runs out. */
    private static void drag(View page, float dx) {
        // Down at x = 1 keeps the touch on the left edge; ten moves 16 ms apart carry it to 1 +
        // dx.
        long start = SystemClock.uptimeMillis();
        float y = page.getHeight() / 2f;
        page.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, 1, y, 0));
        for (int i = 1; i <= 10; i++) {
            page.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 16, MotionEvent.ACTION_MOVE, 1 + dx * i / 10, y, 0));
        }
        page.dispatchTouchEvent(MotionEvent.obtain(start, start + 200, MotionEvent.ACTION_UP, 1 + dx, y, 0));
        // One second lets the settle or close animation finish before the test checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void aDragFromTheLeftEdgePastTheThresholdClosesThePageAShortOneLeavesItAndTheHomePageStays() throws Exception {
        HomeScreen screen = new HomeScreen(100, 200);
        Navigable tab = Shown.top(screen.activity);
        screen.view(R.id.withdraw_button).performClick();   // the top bar opens the bill page
        BillPage bill = (BillPage) Shown.top(screen.activity);
        SwipeBackLayout layout = bill.getSwipeLayout();
        assertTrue(layout.getWidth() > 0);

        // A drag of 10% of the width is below the threshold, so the content slides back to left 0.
        drag(layout, layout.getWidth() * 0.1f);
        assertSame(bill, Shown.top(screen.activity));
        assertEquals(0, layout.contentView.getLeft());

        // A drag of 50% closes the page, so the threshold lies somewhere between 10% and 50% of
        // the width.
        drag(layout, layout.getWidth() * 0.5f);
        assertSame(tab, Shown.top(screen.activity));
        assertFalse(bill.isAdded());

        SwipeBackLayout home = screen.home.getSwipeLayout();
        // The home page gets the same 50% drag and neither moves nor closes.
        drag(home, home.getWidth() * 0.5f);
        assertEquals(0, home.contentView.getLeft());
        assertSame(tab, Shown.top(screen.activity));
        screen.close();
    }
}
