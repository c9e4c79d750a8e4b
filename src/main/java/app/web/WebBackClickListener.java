/*
 * Title-bar back action for WebPageFragment: it steps back in the web history when possible,
 * otherwise closes the page, and then tracks the click.
 */
package app.web;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class WebBackClickListener implements View.OnClickListener {
  public final WebPageFragment page;

  public WebBackClickListener(WebPageFragment page) {
    this.page = page;
  }

  @Override @SensorsDataInstrumented public void onClick(View view) {
    WebPageFragment.navigateBack(page);
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }
}
