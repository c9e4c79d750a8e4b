/*
 * Holds a view with its click callback, optional layout params and listener, and visible and
 * enabled flags that both start true.
 */
package app.overlay;

import android.view.View;
import android.widget.FrameLayout;

public class OverlayItem {
    public interface OverlayCallback {
        void onClick(View view);
    }

    public View view;
    public FrameLayout.LayoutParams layoutParams;
    public OverlayListener listener;
    public OverlayCallback callback;
    public boolean visible = true;
    public boolean enabled = true;

    /**
     * The layout params and listener stay null until set separately.
     */
    public OverlayItem(View view, OverlayCallback callback) {
        this.view = view;
        this.callback = callback;
    }

    public interface OverlayListener {
    }
}
