package app.game.category;

import android.widget.FrameLayout;

import com.cmcm.cmgame.bean.PlayGameBean;
import com.cmcm.cmgame.gamedata.bean.GameClassifyNode;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SuperGameSetTest {

    /**
     * Builds a type-2 node from JSON: go_to is where a played game moves, and back_to is where a
     * node goes when pushed out.
     */
    private static GameClassifyNode node(String gameId, String category, String goTo, String backTo) {
        return new Gson().fromJson("{\"type\":2,\"category_id\":\"" + category + "\",\"go_to\":\"" + goTo
                + "\",\"back_to\":\"" + backTo + "\",\"game_info\":{\"game_id\":\"" + gameId + "\",\"name\":\"" + gameId + "\"}}",
                GameClassifyNode.class);
    }

    private static List<String> ids(List<GameClassifyNode> nodes) {
        List<String> ids = new ArrayList<>();
        for (GameClassifyNode n : nodes) {
            ids.add(n.getGameInfo().getGameId());
        }
        return ids;
    }

    @Test
    public void playedGameMovesToItsGoToCategoryAndPushesTheOverflowBack() {
        SuperGameSet set = new SuperGameSet();
        set.recentPlayEnabled = true;
        set.addNode(node("c", "recent", "", "hot"));
        set.addNode(node("a", "hot", "recent", ""));
        set.addNode(node("b", "hot", "recent", ""));
        // A limit of 1 on recent means moving a in pushes c out to its back_to category, hot.
        set.categorySizeLimits.put("recent", 1);
        PlayGameBean played = new PlayGameBean();
        played.setGameId("a");

        List<GameClassifyNode> result = set.updateRecentPlay(Collections.singletonList(played));

        // a comes first as the last played game in recent, followed by b and then c, which was
        // pushed back to hot.
        assertEquals(Arrays.asList("a", "b", "c"), ids(result));
        assertTrue(result.get(0).isLastPlayed());
        assertEquals("recent", result.get(0).getCategoryId());
        assertEquals("hot", result.get(2).getCategoryId());
    }

    @Test
    public void aGridCardReboundToAPlaceholderDropsTheGamesName() {
        GameGridAdapter adapter = new GameGridAdapter();
        adapter.setGames(Arrays.asList(new Gson().fromJson("{\"game_id\":\"a\",\"name\":\"Tetris\",\"type\":1}", GameInfo.class),
                new Gson().fromJson("{\"game_id\":\"soon\",\"type\":0}", GameInfo.class)));
        GameGridAdapter.GameGridViewHolder holder = (GameGridAdapter.GameGridViewHolder)
                adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);

        // The same holder is bound to a real game and then to a type-0 entry without a name; the
        // second bind must clear Tetris.
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);

        assertEquals("", holder.getNameView().getText().toString());
    }
}
