/*
 * Shared scroll listener that forwards every view tree scroll change to the exposure tracker's
 * listeners; the constructor is package-private, so callers use INSTANCE.
 */
package app.gamesdk;

import android.view.ViewTreeObserver;

import app.game.ui.ExposureTracker;

public final class ScrollChangedListener implements ViewTreeObserver.OnScrollChangedListener {

    public static final ScrollChangedListener INSTANCE = new ScrollChangedListener();

    ScrollChangedListener() {
    }

    @Override
    public final void onScrollChanged() {
        ExposureTracker.ExposureTrackerHolder.INSTANCE.notifyListeners();
    }
}
