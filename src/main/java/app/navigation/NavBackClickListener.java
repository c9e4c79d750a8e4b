/*
 * Click handler for the title bar's back action: with one tag left in the navigator's stack it
 * defers to the host activity's back handling, otherwise the page pops itself and every screen
 * above it.
 */
package app.navigation;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class NavBackClickListener implements View.OnClickListener
{
    public final BaseNavFragment fragment;

    @Override
    @SensorsDataInstrumented
    public void onClick (View view)
    {
        // the last screen on the stack is left through the activity
        if (fragment.getNavigator().tagStack.size() == 1)
        {
            fragment.getHostActivity().onBackPressed();
        } else
        {
            fragment.popSelf();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public NavBackClickListener (BaseNavFragment fragment)
    {
        this.fragment = fragment;
    }
}
