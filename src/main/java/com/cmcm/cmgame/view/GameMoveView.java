package com.cmcm.cmgame.view;

import android.content.Context;
import android.widget.FrameLayout;

import app.overlay.GameMoveClickListener;
import app.overlay.OverlayItem;

/**
 * Holds the app's overlay view over the game page; a tap on it goes to the overlay's callback.
 */
public class GameMoveView extends FrameLayout {
    private OverlayItem overlayItem;

    public GameMoveView(Context context) {
        super(context);
    }

    /**
     * Replaces any earlier overlay view. item must not be null, and item.view must have no parent
     * yet, or addView throws.
     */
    public void setOverlayItem(OverlayItem item) {
        this.overlayItem = item;
        removeAllViews();
        if (item.layoutParams != null) {
            addView(item.view, item.layoutParams);
        } else {
            addView(item.view);
        }
        // The click listener receives this view rather than the item.
        setOnClickListener(new GameMoveClickListener(this));
    }

    /** The overlay item shown. */
    public static OverlayItem getOverlayItem(GameMoveView view) {
        return view.overlayItem;
    }
}
