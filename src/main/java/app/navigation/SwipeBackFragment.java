/*
 * Fragment base that wraps each page's content in a full-size, transparent swipe-back layout
 * created in onCreate, which subclasses return from onCreateView through attachToSwipeLayout. Once
 * the activity is created, the content view gets the theme's window background when it has none,
 * and the root view is made clickable. Resume, hidden-state, visibility-hint and view-created
 * events are also reported to an analytics tracking helper.
 */
package app.navigation;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.android.base.controller.SwipeBackLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SwipeBackFragment extends Fragment
{
    /**
     * Created in onCreate; attachToSwipeLayout and setSwipeEnabled need onCreate to have run
     * first.
     */
    public SwipeBackLayout swipeLayout;

    @Override
    public void onActivityCreated (@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        // When the root is the swipe layout, the background goes on its first child, the page
        // content.
        applyWindowBackground(view instanceof SwipeBackLayout
                              ? ((SwipeBackLayout) view).getChildAt(0)
                              : view); // the content view sits inside the swipe layout
        // A clickable root consumes touches, so they do not fall through to fragments underneath
        // in the same container.
        if (view != null)
            view.setClickable(true);
    }

    @Override
    public void onCreate (@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        swipeLayout = new SwipeBackLayout(getActivity());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        swipeLayout.setLayoutParams(params);
        // Transparent so only the content view paints a background.
        swipeLayout.setBackgroundColor(Color.TRANSPARENT);
    }

    public View attachToSwipeLayout (View view)
    {
        // The content is placed inside the swipe layout, and the wrapper becomes the fragment's
        // root view.
        swipeLayout.attachToFragment(this, view);
        return swipeLayout;
    }

    @Override
    public void onAttach (Context context)
    {
        super.onAttach(context);
    }

    public void setSwipeEnabled (boolean enabled)
    {
        swipeLayout.setEnableGesture(enabled);
    }

    public void applyWindowBackground (View view)
    {
        // A background the layout already sets is kept.
        if (view != null && view.getBackground() == null)
            view.setBackgroundResource(getWindowBackgroundRes());
    }

    public SwipeBackLayout getSwipeLayout ()
    {
        return swipeLayout;
    }

    public int getWindowBackgroundRes ()
    {
        // Reads the theme's window background resource, 0 when the theme has none; the array is
        // recycled once the id is read.
        TypedArray array = getActivity().getTheme().obtainStyledAttributes(new int[] { android.R.attr.windowBackground });
        int windowBackgroundID = array.getResourceId(0, 0);
        array.recycle();
        return windowBackgroundID;
    }

    @Override
    @SensorsDataInstrumented
    public void onResume ()
    {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged (boolean hidden)
    {
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
        super.onHiddenChanged(hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint (boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated (View view, Bundle savedInstanceState)
    {
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
        super.onViewCreated(view, savedInstanceState);
    }
}
