package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import java.util.Collections;

import com.garlarix.R;
import com.garlarix.application.App;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import account.BillPage;
import app.navigation.BaseNavFragment;
import testing.Await;

/**
 * Home screen top bar and tabs, on a HomeScreen with 1234 gold and 567 credit, closed after each
 * test.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    HomeScreen screen;

    @Before
    public void setUp() throws Exception {
        screen = new HomeScreen(1234, 567);
    }

    @After
    public void tearDown() {
        screen.close();
    }

    @Test
    public void topBarShowsTheAccountAndOpensItsPages() {
        // Credit is held in cents: 567 shows as 5.67元.
        assertEquals("5.67元", screen.text(R.id.my_credit));
        // onResume binds what App.user holds now.
        App.user.setGold(1300);
        screen.home.onPause();
        screen.home.onResume();
        assertEquals("1300", screen.text(R.id.balance_view));

        screen.view(R.id.my_credit).performClick();
        // Tapping the credit pushes the bill page onto the navigator.
        Await.until(() -> screen.activity.navigator.getTopFragment() instanceof BillPage);
    }

    @Test
    public void avatarOpensTheMineTabWhichHidesTheTopBar() {
        screen.view(R.id.img_avatar).performClick();
        screen.settle();
        assertTrue(screen.page() instanceof MinePage);
        assertEquals(View.GONE, screen.view(R.id.top_bar).getVisibility());
    }

    @Test
    public void fourTabsAndEachEventSelectsItsTabPageCreatedOnce() {
        // Titles in tab order; the events posted below are turntable, game, tasklist and profile.
        String[] titles = {"大转盘", "小游戏", "任务大厅", "我的"};
        assertEquals(4, screen.home.tabLayout.getTabCount());
        for (int i = 0; i < 4; i++) {
            TextView title = screen.home.tabLayout.getTabAt(i).getCustomView().findViewById(R.id.text_view);
            assertEquals(titles[i], title.getText().toString());
        }
        screen.select("tasklist");
        BaseNavFragment task = screen.page();
        assertTrue(task instanceof TaskListPage);
        // Tab pages are placed in tab_container.
        assertSame(screen.view(R.id.tab_container), task.getView().getParent());
        screen.select("game");
        assertTrue(screen.page() instanceof GameListPage);
        screen.select("profile");
        assertTrue(screen.page() instanceof MinePage);
        assertEquals(View.GONE, screen.view(R.id.top_bar).getVisibility());
        screen.select("turntable");
        assertTrue(screen.page() instanceof TurntablePage);
        assertEquals(View.VISIBLE, screen.view(R.id.top_bar).getVisibility());
        // Selecting the task tab again gives back the same instance, so each tab page is created
        // once.
        screen.select("tasklist");
        assertSame(task, screen.page());
    }

    @Test
    public void aTabShownAgainFromAboveIsOnceInTheStack() {
        // The bill page is pushed above the home first, so the tab selections below must bring the
        // home back without stacking the tab page twice.
        screen.view(R.id.my_credit).performClick();
        Await.until(() -> screen.activity.navigator.getTopFragment() instanceof BillPage);
        screen.select("game");
        screen.select("turntable");
        assertTrue(screen.page() instanceof TurntablePage);
        // The turntable page's tag appears once in the navigator's tag stack.
        assertEquals(1, Collections.frequency(screen.activity.navigator.tagStack, screen.page().getNavTag()));
    }
}
