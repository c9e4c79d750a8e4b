/*
 * Drives the page's progress bar from the web view's load progress.
 */
package app.web;

import android.view.View;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class WebProgressClient extends WebChromeClient {
  public final WebPageFragment page;

  public WebProgressClient(WebPageFragment page) {
    this.page = page;
  }

  @Override public void onProgressChanged(WebView webView, int newProgress) {
    // At 100 the bar is hidden. Any lower value shows it again if it was hidden, so a new load
    // after a finished one brings the bar back.
    if (newProgress == 100) {
      page.progressBar.setVisibility(View.GONE);
    } else {
      if (page.progressBar.getVisibility() == View.GONE) {
        page.progressBar.setVisibility(View.VISIBLE);
      }
      page.progressBar.setProgress(newProgress);
    }
  }
}
