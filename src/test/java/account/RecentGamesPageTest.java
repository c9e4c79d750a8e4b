package account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import app.base.AppContext;
import app.data.config.ClassifyCache;
import app.gamesdk.CmGameSdk;
import app.reward.GlideImageLoader;
import com.cmcm.cmgame.activity.H5GameActivity;
import com.cmcm.cmgame.gamedata.bean.CmGameSdkInfo;
import app.game.category.GameConfig;
import com.garlarix.R;
import com.google.gson.Gson;
import game.util.GameUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.Accounts;
import testing.Shown;

@RunWith(RobolectricTestRunner.class)
public class RecentGamesPageTest {

    @Test
    public void withNothingPlayedThePlaceholderRowShows() throws Exception {
        RecentGamesPage page = new RecentGamesPage();
        Shown.page(page, Accounts.create());
        assertEquals(1, page.recyclerView.getAdapter().getItemCount());
        // With no played games, the adapter holds a single row of view type 2, the placeholder.
        assertEquals(2, page.recyclerView.getAdapter().getItemViewType(0));
    }

    @Test
    public void aPlayedGameStartsAgainFromItsRow() throws Exception {
        // This seeds one played game under games_ids1 with time 1, so any later play must stamp a
        // larger time.
        AppContext.instance.getSharedPreferences("games", Context.MODE_PRIVATE).edit()
                .putString("games_ids1", "[{\"id\":\"snake\",\"name\":\"贪吃蛇\",\"img\":\"\",\"time\":1}]").commit();
        GameConfig config = new GameConfig();
        config.setAppid("YOUR_APP_ID");
        config.setApphost("https://minigame-sdk.example");
        // The SDK and its game list are set up so the row can find 贪吃蛇 by the id snake.
        CmGameSdk.INSTANCE.init(AppContext.instance, config, new GlideImageLoader(), false);
        ClassifyCache.instance.setGameSdkInfo(new Gson().fromJson(
                "{\"gamelist\":[{\"game_id\":\"snake\",\"name\":\"贪吃蛇\",\"icon_url\":\"\"}]}", CmGameSdkInfo.class));
        RecentGamesPage page = new RecentGamesPage();
        Shown.page(page, Accounts.create());
        android.support.v7.widget.RecyclerView list = page.recyclerView.getListView();
        assertEquals("贪吃蛇", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());

        // Tapping play must start H5GameActivity directly from the row.
        list.getChildAt(0).findViewById(R.id.play_button).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(H5GameActivity.class.getName(), started.getComponent().getClassName());
        // Playing again keeps a single entry and updates its time rather than adding a duplicate.
        assertEquals(1, GameUtils.loadPlayedGames().size());
        assertEquals(true, GameUtils.loadPlayedGames().get(0).time > 1);
    }
}
