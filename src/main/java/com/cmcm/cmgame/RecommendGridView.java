package com.cmcm.cmgame;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Recommended games in a grid, three a row.
 */
public class RecommendGridView extends GameClickHost {
    public RecommendGridView(Context context) {
        // Three columns; the host's list wraps its content height.
        super(context, new GridLayoutManager(context, 3));
    }
}
