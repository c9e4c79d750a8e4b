/*
 * Swipe listener attached to every page's swipe layout; its three callbacks are empty, so drag
 * progress, state changes and edge touches trigger no action.
 */
package app.navigation;

import com.android.base.controller.SwipeBackLayout;

public class SwipeBackListener implements SwipeBackLayout.OnSwipeListener
{
    public final BaseNavFragment fragment;

    public SwipeBackListener (BaseNavFragment fragment) {this.fragment = fragment;}

    @Override
    public void onDragScrolled (float v)
    {
    }

    @Override
    public void onDragStateChange (int i)
    {
    }

    @Override
    public void onEdgeTouch (int i)
    {
    }
}
