/*
 * Handler for the close button, which appears once the user has gone back in web history. It
 * removes the web page fragment outright, skipping any remaining history, and then tracks the
 * click.
 */
package app.web;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class WebCloseClickListener implements View.OnClickListener {
  public final WebPageFragment page;

  public WebCloseClickListener(WebPageFragment page) {
    this.page = page;
  }

  @Override @SensorsDataInstrumented public void onClick(View view) {
    page.popSelf();
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }
}
