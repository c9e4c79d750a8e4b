package app.util;

import android.view.View;
import android.view.ViewGroup;

/**
 * Task to remove a view from the view hierarchy.
 */
public final class RemoveViewTask implements Runnable {

    public final ViewGroup parent;
    public final View child;


    public RemoveViewTask(ViewGroup parent, View child) {
        this.parent = parent;
        this.child = child;
    }


    @Override
    public void run() {
        // Throws NullPointerException if parent is null.
        parent.removeView(child);
    }


}
