package com.cmcm.cmgame;

import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.cmcm.cmgame.gamedata.bean.CmGameClassifyTabInfo;
import com.cmcm.cmgame.gamedata.bean.GameClassifyNode;

import java.util.ArrayList;
import java.util.List;

import app.game.category.GameClassifyAdapter;
import app.game.category.SuperGameSet;
import app.game.ui.ExposureTracker;
import app.gamesdk.ClassifyRefreshReceiver;
import app.gamesdk.SdkInfoRefreshReceiver;
import app.gamesdk.TabsRefreshReceiver;
import app.gamesdk2.SdkInfo;
import app.gamesdk.ClassifySpanSizeLookup;
import app.gamesdk.CmGameSdk;
import app.gamesdk.ScrollChangedListener;
import app.gamesdk.ViewLayoutRunnable;
import app.gamesdk2.DeviceUtils;
import app.gamesdk2.GridSpacingDecoration;

/**
 * The classified game grid of one tab: title rows over three-a-row game cells, with the last
 * played games moved into their go_to category.
 */
public class GameInfoClassifyView extends RecyclerView {
    private final GameClassifyAdapter adapter = new GameClassifyAdapter();
    private final ClassifyRefreshReceiver classifyRefreshReceiver = new ClassifyRefreshReceiver(this);
    private final SdkInfoRefreshReceiver sdkInfoRefreshReceiver = new SdkInfoRefreshReceiver(this);
    private final TabsRefreshReceiver tabsRefreshReceiver = new TabsRefreshReceiver(this);
    private int tabIndex;

    public GameInfoClassifyView(Context context) {
        this(context, null);
    }

    public GameInfoClassifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Three spans a row; the span lookup decides which rows take more than one span.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        layoutManager.setSpanSizeLookup(new ClassifySpanSizeLookup(this));
        setLayoutManager(layoutManager);
        // 10dp gaps both ways; the last argument must match the layout manager's span count of 3.
        addItemDecoration(new GridSpacingDecoration((int) DeviceUtils.dpToPx(context, 10), (int) DeviceUtils.dpToPx(context, 10), 3));
        setAdapter(adapter);
    }

    public static GameClassifyAdapter getAdapter(GameInfoClassifyView view) {
        return view.adapter;
    }

    /** Fills the grid with the nodes of tab tabIndex and applies the last played games. */
    public static void update(GameInfoClassifyView view, int tabIndex) {
        view.tabIndex = tabIndex;
        List<CmGameClassifyTabInfo> tabs = CmGameSdk.INSTANCE.getClassifyTabs();
        // Tabs not loaded yet, or an index past the end, leave the grid as it was. tabIndex is
        // already stored, so refresh tries the same tab again.
        if (tabs == null || tabIndex >= tabs.size()) {
            return;
        }
        CmGameClassifyTabInfo tab = tabs.get(tabIndex);
        // Null nodes count as an empty tab.
        List<GameClassifyNode> nodes = tab.getNodes() != null ? tab.getNodes() : new ArrayList<GameClassifyNode>();
        SuperGameSet classifier = new SuperGameSet();
        for (GameClassifyNode node : nodes) {
            // Type 1 nodes open a category (see the title comment below); every other type is
            // added as a game cell.
            if (node.getType() == 1) {
                classifier.pinnedNodes.put(node.getCategoryId(), node);
                classifier.registerCategory(node);
                // a title opens its category, even before any game is in it (the recent row)
                if (!classifier.categoryNodes.containsKey(node.getCategoryId())) {
                    classifier.categoryNodes.put(node.getCategoryId(), new ArrayList<GameClassifyNode>());
                }
            } else {
                classifier.addNode(node);
                if (!TextUtils.isEmpty(node.getGoTo())) {
                    // One game with a go_to category is enough to turn on the recent-play
                    // handling.
                    classifier.recentPlayEnabled = true;
                }
            }
        }
        // Nodes and classifier are set before the notify so rebinding sees both. refreshLastPlayed
        // then runs on the new data.
        view.adapter.setNodes(nodes);
        view.adapter.setClassifier(classifier);
        view.adapter.notifyDataSetChanged();
        view.adapter.refreshLastPlayed();
        // Posted so it runs after the new rows are laid out.
        view.post(new ViewLayoutRunnable(view, nodes, tab));
    }

    /** New remote data arrived: the current tab is built again. */
    public static void refresh(GameInfoClassifyView view) {
        update(view, view.tabIndex);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rebuilt on attach, because broadcasts sent while the view was detached had no receiver.
        refresh(this);
        getViewTreeObserver().addOnScrollChangedListener(ScrollChangedListener.INSTANCE);
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(classifyRefreshReceiver,
                new IntentFilter("cmgamesdk_notifychange"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(sdkInfoRefreshReceiver,
                new IntentFilter(SdkInfo.ACTION_GAME_INFO_UPDATE));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(tabsRefreshReceiver,
                new IntentFilter(SdkInfo.ACTION_CLASSIFY_TABS_UPDATE));
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes every receiver and listener added in onAttachedToWindow; anything added there
        // must also be removed here.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(classifyRefreshReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(sdkInfoRefreshReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(tabsRefreshReceiver);
        getViewTreeObserver().removeOnScrollChangedListener(ScrollChangedListener.INSTANCE);
        ExposureTracker.ExposureTrackerHolder.INSTANCE.clearListeners();
        super.onDetachedFromWindow();
    }
}
