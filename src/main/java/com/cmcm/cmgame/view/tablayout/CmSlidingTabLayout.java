package com.cmcm.cmgame.view.tablayout;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.overlay.tab.TabClickListener;

/**
 * A row of tab titles over a ViewPager; a tapped tab selects its page.
 */
public class CmSlidingTabLayout extends HorizontalScrollView {
    private final LinearLayout tabsContainer;
    private ViewPager viewPager;
    private boolean snapOnTabClick;

    public CmSlidingTabLayout(Context context) {
        this(context, null);
    }

    /**
     * HorizontalScrollView takes one direct child, so all the tabs go inside tabsContainer.
     */
    public CmSlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer);
    }

    public void setSnapOnTabClick(boolean snapOnTabClick) {
        this.snapOnTabClick = snapOnTabClick;
    }

    /**
     * Rebuilds the tabs, one per adapter page. With no adapter the row ends up empty. Call it
     * again after the page count changes, because nothing here adds tabs later.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        tabsContainer.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter != null ? adapter.getCount() : 0;
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(adapter.getPageTitle(i));
            // Each tab gets its own listener, which holds this layout.
            tab.setOnClickListener(new TabClickListener(this));
            tabsContainer.addView(tab);
        }
        updateSelectedTab(this);
    }

    /** The tab views. */
    public static LinearLayout getTabsContainer(CmSlidingTabLayout layout) {
        return layout.tabsContainer;
    }

    public static ViewPager getViewPager(CmSlidingTabLayout layout) {
        return layout.viewPager;
    }

    /** Whether a tab tap jumps to its page without the scroll animation. */
    public static boolean isSnapOnTabClick(CmSlidingTabLayout layout) {
        return layout.snapOnTabClick;
    }

    /** Marks the tab of the current page as selected. */
    public static void updateSelectedTab(CmSlidingTabLayout layout) {
        // With no pager the current item is -1, so no tab is selected. A current item past the
        // last tab also selects none.
        int current = layout.viewPager != null ? layout.viewPager.getCurrentItem() : -1;
        for (int i = 0; i < layout.tabsContainer.getChildCount(); i++) {
            layout.tabsContainer.getChildAt(i).setSelected(i == current);
        }
    }
}
