package game.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.net.Uri;

import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.garlarix.application.App;
import com.garlarix.model.Game;
import com.garlarix.remote.model.RedBagConf;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import app.reward.CountdownEvent;

@RunWith(RobolectricTestRunner.class)
public class GameUtilsTest {

    /**
     * Name and icon are derived from the id ("g5" gives name "ng5"), so the test can tell that the
     * fields were copied and not only the id.
     */
    private static GameInfo game(String id) {
        return new Gson().fromJson("{\"game_id\":\"" + id + "\",\"name\":\"n" + id + "\",\"icon_url\":\"u" + id + "\"}", GameInfo.class);
    }

    @Test
    public void playedGamesAreKeptNewestFirstOncePerGameAndAtMostTen() throws InterruptedException {
        for (int i = 0; i < 12; i++) {
            GameUtils.recordPlayedGame(game("g" + i));
            // Sleeping 2 ms makes each record later than the one before it, so "newest first" has
            // no ties.
            Thread.sleep(2);
        }
        // Replaying g5 moves it to the front instead of adding it twice: 13 records of 12 games
        // keep ten, g5, g11, g10 and so on.
        GameUtils.recordPlayedGame(game("g5"));

        List<Game> games = GameUtils.loadPlayedGames();
        assertEquals(10, games.size());
        assertEquals("g5", games.get(0).id);
        assertEquals("ng5", games.get(0).name);
        assertEquals("g11", games.get(1).id);
    }

    @Test
    public void pageUrlsCarryTheAccessKeyAsItIs() {
        // The key holds characters that are reserved in a query (+ / = &), so buildUrl must escape
        // them for decoding to give the key back unchanged.
        App.user.setAccessKey("k+1/2==&x");
        assertEquals("k+1/2==&x", Uri.parse(GameUtils.buildUrl("help/agreement.html")).getQueryParameter("accessKey"));
    }

    @Test
    public void formatsCentsAsYuan() {
        // Cents become yuan with two decimals and a leading zero: 250 gives 2.50, 2 gives 0.02.
        assertEquals("2.50元", GameUtils.formatYuan(250));
        assertEquals("0.02元", GameUtils.formatYuan(2));
    }

    public static class Listener {
        CountdownEvent event;

        @Subscribe
        public void onEvent(CountdownEvent event) {
            this.event = event;
        }
    }

    private static RedBagConf bag(boolean enable, long refreshTime) {
        RedBagConf bag = new RedBagConf();
        bag.enable = enable;
        bag.refreshTime = refreshTime;
        return bag;
    }

    @Test
    public void schedulesTheEarliestRefreshOnlyWhenEveryRedBagIsUsed() {
        Listener listener = new Listener();
        EventBus.getDefault().register(listener);
        try {
            // One bag is still enabled, so nothing is scheduled.
            GameUtils.scheduleRefresh(Arrays.asList(bag(true, 100), bag(false, 50)));
            assertNull(listener.event);

            // Every bag is used, so the countdown ends at the smallest refreshTime: 200 of 300,
            // 200 and 400.
            GameUtils.scheduleRefresh(Arrays.asList(bag(false, 300), bag(false, 200), bag(false, 400)));
            assertEquals(200, listener.event.endTime);
        } finally {
            // The listener sits on the shared default bus, so it is removed even when an assertion
            // fails.
            EventBus.getDefault().unregister(listener);
        }
    }
}
