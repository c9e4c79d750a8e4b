package app.navigation;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Close keyboard when click other area
 */
public class ContentClickListener implements View.OnClickListener
{
    public final BaseNavFragment fragment;

    public ContentClickListener (BaseNavFragment fragment) {this.fragment = fragment;}

    @Override
    @SensorsDataInstrumented
    public void onClick (View v)
    {
        // Hides the soft keyboard through the fragment.
        fragment.hideKeyboard();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
