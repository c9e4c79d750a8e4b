package com.cmcm.cmgame;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import java.util.List;

import app.game.ui.GameListAdapter;
import app.gamesdk.GameStartCallback;
import app.gamesdk.HostItemClickListener;

/**
 * A list of recommended games (by id) shown in the quit dialog; a picked game goes to the
 * start listener.
 */
public abstract class GameClickHost extends FrameLayout {
    private GameStartCallback startListener;
    private final GameListAdapter adapter = new GameListAdapter();

    public GameClickHost(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context);
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(layoutManager);
        // The listener gets this host so a picked game can reach the start listener through
        // getStartListener.
        adapter.itemListener = new HostItemClickListener(this);
        recyclerView.setAdapter(adapter);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setShowData(List<String> gameIds) {
        // Replaces the ids in place; null leaves the list empty.
        adapter.gameIds.clear();
        if (gameIds != null) {
            adapter.gameIds.addAll(gameIds);
        }
        adapter.notifyDataSetChanged();
    }

    public void setGameStartListener(GameStartCallback listener) {
        this.startListener = listener;
    }

    public static GameStartCallback getStartListener(GameClickHost host) {
        // Null until setGameStartListener is called.
        return host.startListener;
    }
}
