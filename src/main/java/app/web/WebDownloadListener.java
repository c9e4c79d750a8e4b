/*
 * Handles downloads started in the web view of a WebPageFragment.
 */
package app.web;

import android.content.Intent;
import android.net.Uri;

import game.util.GameUtils;
import app.download.DownloadManager;

import com.tencent.smtt.sdk.DownloadListener;

public class WebDownloadListener implements DownloadListener {
  public final WebPageFragment page;

  public WebDownloadListener(WebPageFragment page) {
    this.page = page;
  }

  @Override public void onDownloadStart(String url,
      String userAgent,
      String contentDisposition,
      String mimeType,
      long contentLength) {
    // Ignored once the fragment is no longer added, since the fragment's startActivity needs a
    // host.
    if (!page.isAdded()) {
      return;
    }
    // Only URLs ending in ".apk" go to the in-app DownloadManager, with a toast; anything else,
    // such as a .pdf link, is handed to another app through ACTION_VIEW.
    if (url.endsWith(".apk")) {
      GameUtils.showToast("开始下载", 0, 0);
      DownloadManager.getInstance().startDownload(null, url, true, null);
    } else {
      Uri uri = Uri.parse(url);
      Intent intent = new Intent(Intent.ACTION_VIEW, uri);
      page.startActivity(intent);
    }
  }
}
