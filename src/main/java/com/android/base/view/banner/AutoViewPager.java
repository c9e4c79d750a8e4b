package com.android.base.view.banner;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import ui.banner.AutoScrollTask;
import ui.banner.BannerPageListener;

/**
 * Banner pager that moves to the next page every {@link #interval} ms until the user scrolls.
 */
public class AutoViewPager extends ViewPager {
    public int currentPosition;
    public Handler handler = new Handler();
    public Runnable autoScrollTask = new AutoScrollTask(this);
    /**
     * Milliseconds between automatic page moves; 3000 by default.
     */
    public long interval = 3000;
    public int scrollStartItem = -1;
    public boolean userScrolled;

    public AutoViewPager(Context context) {
        this(context, null);
    }

    public AutoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The listener watches page changes for this pager and is added once, at construction.
        addOnPageChangeListener(new BannerPageListener(this));
    }
}
