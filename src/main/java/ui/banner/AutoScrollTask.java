/*
 * Advances the AutoViewPager by one page, wrapping from the last index back to 0. It never reposts
 * itself, so each further step depends on something posting it again.
 */
package ui.banner;

import com.android.base.view.banner.AutoViewPager;

public class AutoScrollTask implements Runnable {
    public final AutoViewPager pager;

    public AutoScrollTask(AutoViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void run() {

        int currentItem = this.pager.getCurrentItem();

        if (currentItem == this.pager.getAdapter().getCount() - 1) {
            currentItem = 0;
        } else {
            currentItem++;
        }

        this.pager.setCurrentItem(currentItem);
    }
}
