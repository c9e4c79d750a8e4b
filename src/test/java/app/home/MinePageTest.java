package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.garlarix.R;
import com.garlarix.application.App;

import com.google.gson.Gson;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import account.BillPage;
import account.RecentGamesPage;
import app.navigation.Navigable;
import app.web.WebPageFragment;
import game.util.GameUtils;
import settings.SettingsPage;
import testing.Await;

/**
 * The mine tab: balances, rows that open pages, and the recent games row.
 */
@RunWith(RobolectricTestRunner.class)
public class MinePageTest {

    HomeScreen screen;

    @Before
    public void setUp() throws Exception {
        screen = new HomeScreen(1234, 567);
    }

    @After
    public void tearDown() {
        screen.close();
    }

    /**
     * The page on top of the activity's navigator.
     */
    Navigable top() {
        return screen.activity.navigator.getTopFragment();
    }

    /**
     * Taps a row and waits until a page of the given class is on top.
     */
    void open(int row, Class<?> page) {
        screen.view(row).performClick();
        Await.until(() -> page.isInstance(top()));
    }

    /**
     * Goes back and waits until a different page is on top.
     */
    void back() {
        Navigable page = top();
        screen.activity.onBackPressed();
        Await.until(() -> top() != page);
    }

    @Test
    public void mineShowsTheBalancesOnEachShowAndOpensItsPages() throws Exception {
        screen.select("profile");
        // Credit 567 cents shows as 5.67.
        assertEquals("1234\n金币", screen.text(R.id.vi_gold));
        assertEquals("5.67\n零钱", screen.text(R.id.vi_credit));
        assertEquals("小明", screen.text(R.id.vi_account_nickname));

        // Closing the bill page reloads the account.
        open(R.id.vi_gold, BillPage.class);
        screen.account.gold = 2000;
        back();
        Await.until(() -> "2000\n金币".equals(screen.text(R.id.vi_gold)));

        open(R.id.vi_withdraw, WebPageFragment.class);
        assertTrue(((WebPageFragment) top()).url.contains("withdraw/index.html"));
        back();
        open(R.id.vi_help_feedback, WebPageFragment.class);
        assertTrue(((WebPageFragment) top()).url.contains("help/help.html"));
        back();
        open(R.id.vi_recent_play, RecentGamesPage.class);
        back();
        open(R.id.vi_settings, SettingsPage.class);
        back();

        // The task row switches to the task tab instead of pushing a page.
        screen.view(R.id.vi_task).performClick();
        screen.settle();
        assertTrue(screen.page() instanceof TaskListPage);
        // Set only in App.user; showing mine again must pick it up: 1999 shows as 19.99.
        App.user.setCredit(1999);
        screen.select("profile");
        assertEquals("19.99\n零钱", screen.text(R.id.vi_credit));
    }

    @Test
    public void recentRowShowsPlayedGamesAndReloadsWhenOneIsPlayed() {
        // Empty at start, since no game has been played.
        LinearLayout row = screen.page().findView(R.id.played_game_container);
        assertEquals(0, row.getChildCount());
        // What the game SDK reports for a played game.
        GameUtils.recordPlayedGame(new Gson().fromJson("{\"game_id\":\"g1\",\"name\":\"消消乐\"}", GameInfo.class));
        assertEquals(View.VISIBLE, screen.page().findView(R.id.recent_played_panel).getVisibility());
        assertEquals(1, row.getChildCount());
        assertEquals("消消乐", ((TextView) row.getChildAt(0).findViewById(R.id.label)).getText().toString());
    }
}
