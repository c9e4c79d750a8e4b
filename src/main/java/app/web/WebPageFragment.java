package app.web;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ProgressBar;

import game.util.GameUtils;
import app.navigation.BaseNavFragment;
import app.util.ActionBarBase;
import app.util.ViewUtils;

import com.android.base.x5.X5WebView;
import com.garlarix.R;

/**
 * Hosts an X5 web view with progress, download handling and back navigation through the page
 * history.
 */
public class WebPageFragment extends BaseNavFragment {

  public boolean canRefresh;
  public View closeButton;
  public X5WebView webView;
  public String url;
  public ProgressBar progressBar;
  public String title;

  /**
   * The title starts empty, so buildTitleBar leaves the default title text in place.
   */
  public static WebPageFragment newInstance(String url) {
    WebPageFragment fragment = new WebPageFragment();
    fragment.url = url;
    fragment.title = "";
    fragment.setUniqueTag();
    return fragment;
  }

  @Override public int getLayoutId() {
    return R.layout.fragment_external_web;
  }

  public ActionBarBase.ActionBarDefault buildTitleBar() {

    ActionBarBase.ActionBarDefault bar = new ActionBarBase.ActionBarDefault(this, null);
    if (GameUtils.isNotEmptyString(this.title)) {
      bar.titleView.setText(this.title);
    }
    bar.setActionClickListener(new WebBackClickListener(this));
    // The refresh button shows only when canRefresh is set, and its click goes to onRefresh.
    if (canRefresh) {
      WebRefreshClickListener listener = new WebRefreshClickListener(this);
      ViewUtils.show(bar.moreButton);
      bar.moreButton.setEnabled(true);
      bar.moreButton.setOnClickListener(listener);
    } else {
      ViewUtils.hide(bar.moreButton);
    }
    return bar;
  }

  /**
   * Always returns true because back steps through history first and closes the page only when
   * nothing is left.
   */
  @Override public boolean onBackPressed() {
    navigateBackOrExit();
    return true;
  }

  @Override public void initPage() {
    // The title bar must exist before any back navigation, since navigateBackOrExit looks up the
    // close button in it.
    this.titleBar = buildTitleBar();
    webView = findView(R.id.web_view);
    progressBar = findView(R.id.progress_bar);
    initWebClients();
    // Clients are attached before loadUrl so the first load already reports progress and
    // downloads.
    webView.loadUrl(url);
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // The web view is destroyed and dropped here so the view's native resources don't outlive the
    // view hierarchy; the close button goes with its view, so a new view sets up its own.
    if (webView != null) {
      webView.destroy();
      webView = null;
    }
    closeButton = null;
  }

  @SuppressLint("SetJavaScriptEnabled")
  public void initWebClients() {
    webView.setWebChromeClient(new WebProgressClient(WebPageFragment.this));
    webView.setDownloadListener(new WebDownloadListener(WebPageFragment.this));
  }

  public void onRefresh() {

  }

  /**
   * Goes back one entry in the history, or closes the page when there is no history left.
   */
  public final void navigateBackOrExit() {
    if (webView.canGoBack()) {
      webView.goBack();
      // The close button is set up once per view, on the first step back; the closeButton reference
      // keeps it from being set up again.
      if (closeButton == null) {
        closeButton = titleBar.findView(R.id.title_back);
        closeButton.setEnabled(true);
        closeButton.setOnClickListener(new WebCloseClickListener(this));
        ViewUtils.show(closeButton);
      }
    } else {
      popSelf();
    }
  }

  /**
   * Static entry point used by WebBackClickListener.
   */
  public static void navigateBack(WebPageFragment page) {
    page.navigateBackOrExit();
  }
}
