/*
 * Scroller whose two startScroll overloads both ignore any requested duration and use the duration
 * field, so every page scroll runs for the same time.
 */
package ui.banner;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 用于设置ViewPager滑动变化速度时长
 */
public class FixedDurationScroller extends Scroller {

    /**
     * Milliseconds. It is read at each scroll start, so a change applies from the next scroll.
     */
    public int duration = 1500;

    public FixedDurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
}
