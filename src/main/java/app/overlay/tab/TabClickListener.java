/*
 * Handles a click on a tab of a CmSlidingTabLayout by moving its ViewPager to that tab's position,
 * refreshing the selected tab and recording the click for analytics.
 */
package app.overlay.tab;

import android.view.View;

import com.cmcm.cmgame.view.tablayout.CmSlidingTabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TabClickListener implements View.OnClickListener {
    public final CmSlidingTabLayout tabLayout;

    public TabClickListener(CmSlidingTabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The position is the view's child index in the tabs container; -1 means the view is not a
        // tab there, and then only tracking runs.
        int indexOfChild = CmSlidingTabLayout.getTabsContainer(tabLayout).indexOfChild(view);
        if (indexOfChild != -1) {
            if (CmSlidingTabLayout.getViewPager(tabLayout).getCurrentItem() != indexOfChild) {
                // With snapping on, the page changes without smooth scrolling; otherwise the
                // ViewPager's default setCurrentItem is used.
                if (CmSlidingTabLayout.isSnapOnTabClick(tabLayout)) {
                    CmSlidingTabLayout.getViewPager(tabLayout).setCurrentItem(indexOfChild, false);
                } else {
                    CmSlidingTabLayout.getViewPager(tabLayout).setCurrentItem(indexOfChild);
                }
            }
            // Also runs when the tab is already current, so clicking it again still refreshes the
            // selection.
            CmSlidingTabLayout.updateSelectedTab(tabLayout);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
