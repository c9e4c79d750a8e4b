package app.navigation;

import com.android.base.controller.SwipeBackLayout;

/**
 * Attached to the swipe layout in onActivityCreated; every callback is empty, so swipes trigger no
 * extra work here.
 */
public class SwipeBackListener implements SwipeBackLayout.b_2
{
    public final BaseNavFragment fragment;

    public SwipeBackListener (BaseNavFragment fragment) {this.fragment = fragment;}

    @Override
    public void a (float v)
    {
    }

    @Override
    public void a (int i)
    {
    }

    @Override
    public void b (int i)
    {
    }
}
