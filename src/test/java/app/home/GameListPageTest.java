package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.android.base.controller.BaseActivity;
import com.cmcm.cmgame.GameInfoClassifyView;
import com.cmcm.cmgame.activity.H5GameActivity;
import com.cmcm.cmgame.ad.tt.FakeTTDelegateActivity;
import com.garlarix.application.App;
import com.garlarix.model.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.data.config.ClassifyCache;
import app.gamesdk.CmGameSdk;
import app.gamesdk.SdkSetup;
import game.util.GameUtils;
import stubs.server.Accounts;
import testing.Await;

/** The game tab lists the backend's hot games and the SDK's classified games; a tapped game starts and lands in the played games. */
@RunWith(RobolectricTestRunner.class)
public class GameListPageTest {

    /**
     * A bare activity to host the page on its own.
     */
    public static class Host extends BaseActivity {
    }

    /**
     * Depth-first search of the view tree for the first GameInfoClassifyView; null when there is
     * none.
     */
    private static GameInfoClassifyView find(View view) {
        if (view instanceof GameInfoClassifyView) {
            return (GameInfoClassifyView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            GameInfoClassifyView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void hotGamesAreListedAndATappedOneStartsAndIsRecordedAsPlayed() throws Exception {
        SdkSetup.initSdk();
        App.user.setAccessKey(Accounts.create().accessKey);
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        GameListPage page = new GameListPage();
        page.isTabRoot = true;
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        Await.until(() -> GameListPage.getHotGames(page).size() == 4);

        RecyclerView list = GameListPage.getRecyclerView(page).getListView();
        // A RecyclerView creates no child views until it is measured and laid out.
        layout(list);
        list.getChildAt(1).performClick();

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(H5GameActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("fruitcut", startAndPlayed(started));
    }

    @Test
    public void theGameTabShowsTheSdksClassifiedGamesSetUpByTheTurntableAndATappedOneStarts() throws Exception {
        // Cleared so that the turntable tab has to set the SDK up again in this test.
        CmGameSdk.initialized = false;
        HomeScreen screen = new HomeScreen(100, 200);
        // the turntable tab, shown first, sets up the game SDK, which fetches the classify tabs
        Await.until(() -> ClassifyCache.classifyTabsInfo != null && ClassifyCache.classifyTabsInfo.isFromRemote());
        screen.select("game");
        GameInfoClassifyView classify = find(screen.page().getView());
        assertTrue(GameInfoClassifyView.getAdapter(classify).getItemCount() > 0);

        layout(classify);
        int cell = 0;
        // Skips cells of other view types to the first game cell (type 2). The list is freshly
        // laid out from its top, so child index and node index match.
        while (classify.getChildViewHolder(classify.getChildAt(cell)).getItemViewType() != 2) {
            cell++;
        }
        String gameId = GameInfoClassifyView.getAdapter(classify).getNodes().get(cell).getGameInfo().getGameId();
        classify.getChildAt(cell).performClick();
        Application app = RuntimeEnvironment.getApplication();
        // The tap opens FakeTTDelegateActivity first; it must be set up before the game screen is
        // started.
        Robolectric.buildActivity(FakeTTDelegateActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(H5GameActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(gameId, startAndPlayed(started));
        screen.close();
    }

    /**
     * Lays out at 1080×1920 so the list creates its visible cells.
     */
    private static void layout(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /** Opens the game screen; the one game then recorded as played. */
    private static String startAndPlayed(Intent started) {
        // The activity is only created; idling the main looper then lets the game be recorded as
        // played.
        Robolectric.buildActivity(H5GameActivity.class, started).create();
        shadowOf(Looper.getMainLooper()).idle();
        List<Game> played = GameUtils.loadPlayedGames();
        assertEquals(1, played.size());
        return played.get(0).id;
    }
}
