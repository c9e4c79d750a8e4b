/*
 * Puts an Android WebView behind the WebViewModule interface and provides a WebViewClient for an
 * H5 game activity. Pause and resume are called through reflection, while setVisibility and
 * evaluateJs skip a null view. The inner client hides the view when a page starts, reports load,
 * network, SSL and HTTP events through GameUtils and WebViewLoadReport, and on page finish sends a
 * timing report and shows the game. lastUrl holds the game URL seen at the last finished page, so
 * the start and finish load reports are sent only when that game URL changes.
 */
package app.gamesdk2;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.activity.H5GameActivity;

import app.gamesdk.stat.PageLoadTracker;
import app.report.WebViewLoadReport;
import game.util.GameUtils;
import util.text.StringUtils;

import java.lang.reflect.Method;

public class WebViewModuleImpl implements WebViewModule {
    /**
     * May be null. pause and resume do not check for null, so a null view throws inside their try
     * blocks and only a stack trace is printed.
     */
    public WebView webView;

    public WebViewModuleImpl(WebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean isSupported() {
        // Always false for this implementation.
        return false;
    }

    @Override
    public void pause() {
        try {
            // Looks up the public no-argument onPause on the runtime class. Any lookup or call
            // failure is printed and ignored.
            Method method = webView.getClass().getMethod("onPause");
            method.invoke(webView, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void resume() {
        try {
            Method method = webView.getClass().getMethod("onResume");
            method.invoke(webView, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void release() {
    }

    @Override
    public void setVisibility(int visibility) {
        if (webView != null) {
            webView.setVisibility(visibility);
        }
    }

    @Override
    public void evaluateJs(@NonNull String js) {
        // The whole script is logged before it runs.
        Log.d("gamesdk_WebViewModule", js);
        try {
            if (webView != null) {
                // The null callback discards the script's result.
                this.webView.evaluateJavascript(js, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class CmWebViewClient extends WebViewClient {
        public H5GameActivity activity;
        /**
         * Null until the first finished page. TextUtils.equals(null, url) is false for a non-null
         * url, so the first load of a game is always reported.
         */
        public String lastUrl;
        public PageLoadTracker tracker;

        public CmWebViewClient(H5GameActivity activity) {
            this.activity = activity;
            // Each client gets its own tracker, which is started in onPageStarted and reported in
            // onPageFinished.
            this.tracker = new PageLoadTracker();
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) { return super.shouldInterceptRequest(view, request); }
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) { return super.shouldInterceptRequest(view, url); }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.d("gamesdk_WebViewClientN", "onPageStarted");
            super.onPageStarted(view, url, favicon);
            Log.i("gamesdk_WebViewClientN", "onPageStarted is be called url is " + url);
            // Clears a failure flag left by an earlier load.
            this.activity.setLoadFailed(false);
            // The view stays hidden while the page loads.
            WebViewModuleImpl.this.setVisibility(View.INVISIBLE);
            // This start time is what the "pagefinish" report measures against.
            this.tracker.startTime = System.currentTimeMillis();

            // Load event 1 is sent only when the activity allows reporting and its game URL
            // differs from the one at the last finish, so reloads of the same game are not
            // reported.
            if (this.activity.shouldReportLoad() && !TextUtils.equals(this.lastUrl, this.activity.getGameUrl())) {
                WebViewLoadReport.reportLoad(1, this.activity.getGameId(), url, false);
            }
        }


        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            Log.d("gamesdk_WebViewClientN", "onReceivedError");

            StringBuilder builder;
            // Error code and description are added only on API 23 and above; below that only the
            // URL is logged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                builder = StringUtils.newBuilder("onReceivedError request url: ");
                builder.append(request.getUrl().toString());
                builder.append(" code: ");
                builder.append(error.getErrorCode());
                builder.append(" desc: ");
                builder.append(error.getDescription());
            } else {
                builder = StringUtils.newBuilder("onReceivedError request url: ");
                builder.append(request.getUrl().toString());
            }

            Log.i("gamesdk_WebViewClientN", builder.toString());

            // Only when no network is active is the activity marked with a network error and the
            // refresh view switched to the network-error text and icon.
            if (!GameUtils.hasActiveNetwork(SdkInfo.context)) {
                this.activity.setNetworkError(true);
                this.activity.getRefreshView().setRefreshText(R.string.cmgame_sdk_net_error_text);
                this.activity.getRefreshView().setRefreshImage(R.drawable.cmgame_sdk_net_error_icon);
            }

            String pageId = this.activity.getGameId();

            try {
                // Event 3 carries the description and code, both empty below API 23. Any exception
                // while reporting is swallowed.
                String errCode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? String.valueOf(error.getErrorCode()) : "";
                String desc = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? error.getDescription().toString() : "";
                GameUtils.reportGameEvent(3, pageId, request.getUrl().toString(), desc, errCode, false);
            } catch (Exception e) {
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            Log.d("gamesdk_WebViewClientN", "onReceivedSslError");
            // Pages with an invalid certificate are not loaded
            handler.cancel();

            // The default handler also cancels the request, so the load stays blocked after this
            // call.
            super.onReceivedSslError(view, handler, error);
            String pageId = this.activity.getGameId();
            try {
                // Event 4 reports the primary SSL error code against the view's current URL.
                GameUtils.reportGameEvent(4, pageId, view.getUrl(), "", String.valueOf(error.getPrimaryError()), false);
            } catch (Exception ignored) {

            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            // This callback also fires for failed subresources, not only for the main page.
            super.onReceivedHttpError(view, request, errorResponse);

            String pageId = this.activity.getGameId();
            try {
                String url = request.getUrl().toString();
                // Event 5 reports the HTTP status code for the failing request URL.
                GameUtils.reportGameEvent(5, pageId, url, "", String.valueOf(errorResponse.getStatusCode()), false);
            } catch (Exception ignored) {

            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // With no web view, nothing is reported and lastUrl is not updated.
            if (WebViewModuleImpl.this.webView == null) {
                return;
            }
            // A null page id is reported as "".
            String pageId = this.activity.getPageId() != null ? this.activity.getPageId() : "";

            if (!TextUtils.equals(this.lastUrl,this.activity.getGameUrl())) {
                // The "pagefinish" timing report is sent only for a game URL that differs from the
                // last one.
                this.tracker.report(this.activity.getGameId(),pageId,"pagefinish",false);
            }
            this.activity.setPageFinished(true);
            // showGame is called only if the game is not already shown.
            if(!this.activity.isGameShown()) {
                this.activity.showGame();
            }
            Log.i("gamesdk_WebViewClientN", "onPageFinished is be called url is " + url);
            // Updated after the checks above, so later finishes for the same game URL skip both
            // load reports.
            this.lastUrl = this.activity.getGameUrl();
        }
    }
}
