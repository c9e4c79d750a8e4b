package app.gamesdk;

import android.view.ViewTreeObserver;

import app.game.ui.ExposureTracker;

public final class ScrollChangedListenerAlt implements ViewTreeObserver.OnScrollChangedListener {

    public static final ScrollChangedListenerAlt INSTANCE = new ScrollChangedListenerAlt();

    private ScrollChangedListenerAlt() {
    }

    @Override
    public final void onScrollChanged() {
        ExposureTracker.ExposureTrackerHolder.INSTANCE.notifyListeners();
    }
}
