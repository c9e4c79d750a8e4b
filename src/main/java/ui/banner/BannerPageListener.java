/*
 * Drives the AutoViewPager's auto-scroll timer and edge looping through state held on the pager:
 * currentPosition, scrollStartItem, userScrolled, handler, autoScrollTask and interval. Selecting
 * an inner page posts the next auto-scroll step. A drag cancels all pending posts. When the pager
 * goes idle on the first or last position, it jumps without animation to an inner page, so
 * scrolling can continue in a loop.
 */
package ui.banner;

import android.support.v4.view.ViewPager;

import com.android.base.view.banner.AutoViewPager;

public class BannerPageListener implements ViewPager.OnPageChangeListener {
    public final AutoViewPager pager;

    public BannerPageListener(AutoViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        pager.currentPosition = position;
        // The edge positions post nothing here. The idle handler below moves off them, and the
        // page selected there posts the next step.
        if (position == 0 || position == this.pager.getAdapter().getCount() - 1) {
            return;
        }

        this.pager.handler.postDelayed(this.pager.autoScrollTask, this.pager.interval);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state) {

            case ViewPager.SCROLL_STATE_IDLE:// 如果是空闲状态，启动幻灯片
                // A drag that ends on the page it started from triggers no onPageSelected, so the
                // timer is restarted here. For scrolls without a drag, scrollStartItem is -1 and
                // never matches.
                if (this.pager.scrollStartItem == this.pager.getCurrentItem()) {
                    this.pager.handler.postDelayed(this.pager.autoScrollTask, this.pager.interval);
                }
                this.pager.scrollStartItem = -1;
                break;
            case ViewPager.SCROLL_STATE_DRAGGING:// 如果正在滑动或者自己滑动到某一个item，则停止自动滚动

                this.pager.scrollStartItem = this.pager.getCurrentItem();
                this.pager.userScrolled = true;// 跳转——> 滑动
                // A null token removes every pending callback and message on this handler, not
                // just autoScrollTask.
                this.pager.handler.removeCallbacksAndMessages(null);
                break;
        }
        switch (state) {
            case ViewPager.SCROLL_STATE_IDLE:// 如果空闲，处理 跳转
                // Example with a count of 5: idle at 0 jumps to 3 and idle at 4 jumps to 1. Both
                // jumps are unanimated, so they cannot be seen.
                if (this.pager.currentPosition == 0) {
                    // false: 去除滑动跳转效果
                    this.pager.setCurrentItem(this.pager.getAdapter().getCount() - 2, false);
                } else if (this.pager.currentPosition == this.pager.getAdapter().getCount() - 1) {
                    this.pager.setCurrentItem(1, false);
                }
                break;
        }
    }

}
