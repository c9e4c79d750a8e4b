package com.cmcm.cmgame;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Recommended games in one horizontal row.
 */
public class RecommendListView extends GameClickHost {
    public RecommendListView(Context context) {
        // Horizontal and not reversed: the first game sits at the start edge.
        super(context, new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }
}
