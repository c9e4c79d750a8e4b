package app.web;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Click handler for the refresh button; it only forwards to onRefresh, which has an empty body,
 * so a click changes nothing yet.
 */
public class WebRefreshClickListener implements View.OnClickListener {
  public final WebPageFragment page;

  public WebRefreshClickListener(WebPageFragment page) {
    this.page = page;
  }

  @Override @SensorsDataInstrumented public void onClick(View view) {
    page.onRefresh();
    // Runs after onRefresh, so an exception there skips the click tracking.
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }
}
