package app.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.download.DownloadTask;
import com.garlarix.R;
import com.garlarix.controller.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;

import stubs.server.Accounts;
import stubs.server.LocalServer;
import testing.Await;
import testing.Shown;

@RunWith(RobolectricTestRunner.class)
public class WebPageFragmentTest {

    WebPageFragment page;
    MainActivity activity;
    ShadowWebView web;

    @Before
    public void openPage() throws Exception {
        // The first page is pushed into the history by hand too, or back would have nothing to
        // return to.
        page = WebPageFragment.newInstance("http://pages.example/a.html");
        activity = Shown.page(page, Accounts.create());
        web = shadowOf(page.webView);
        web.pushEntryToHistory("http://pages.example/a.html");
        // Runs the load callbacks for the first page only; pages followed later get no
        // finished-load callback.
        web.performSuccessfulPageLoadClientCallbacks();
    }

    void follow(String url) {
        // The link goes through the page's client, as a tapped link would, so the page's own URL
        // handling decides what loads.
        web.getWebViewClient().shouldOverrideUrlLoading(page.webView, url);
        // The engine keeps the history of what the page's client loaded; Robolectric's web view leaves it to us.
        web.pushEntryToHistory(web.getLastLoadedUrl());
        Shown.top(activity);
    }

    @Test
    public void backStepsThroughTheHistoryThenClosesThePage() {
        assertEquals(View.VISIBLE, page.progressBar.getVisibility());
        follow("http://pages.example/b.html");
        follow("http://pages.example/c.html");
        assertEquals(View.GONE, page.progressBar.getVisibility());
        View close = activity.findViewById(R.id.title_back);
        // The close button stays hidden until the user steps back within the history.
        assertEquals(View.GONE, close.getVisibility());

        // Back walks the history c → b → a, and only with no history left does it close the page.
        activity.onBackPressed();
        assertEquals("http://pages.example/b.html", page.webView.getOriginalUrl());
        assertEquals(View.VISIBLE, close.getVisibility());
        activity.onBackPressed();
        assertEquals("http://pages.example/a.html", page.webView.getOriginalUrl());
        assertEquals(page, Shown.top(activity));
        activity.onBackPressed();
        assertNotEquals(page, Shown.top(activity));
    }

    @Test
    public void closePopsThePageWithHistoryLeft() {
        follow("http://pages.example/b.html");
        follow("http://pages.example/c.html");
        activity.onBackPressed();
        // Close pops the page even while a is still in its history.
        activity.findViewById(R.id.title_back).performClick();
        assertNotEquals(page, Shown.top(activity));
    }

    @Test
    public void anApkLinkIsDownloadedAndAnyOtherOpensOutside() throws Exception {
        // The APK is served by the local server, so the download can actually finish.
        String apk = LocalServer.start().url() + "/download/garlarix-1.0.0.0.apk";
        // A link that is not an APK is handed to an outside viewer with ACTION_VIEW on the same
        // URI.
        web.getDownloadListener().onDownloadStart("http://pages.example/doc.pdf", "", "", "application/pdf", 10);
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("http://pages.example/doc.pdf"), view.getData());

        web.getDownloadListener().onDownloadStart(apk, "", "", "application/vnd.android.package-archive", 30);
        assertTrue(Shown.toast("开始下载"));
        // The file is saved under the last segment of the URL in DownloadTask.downloadDir. The
        // download runs in the background, hence the wait.
        Await.until(() -> new File(DownloadTask.downloadDir, "garlarix-1.0.0.0.apk").exists());
    }
}
