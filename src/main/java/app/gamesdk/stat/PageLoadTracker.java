package app.gamesdk.stat;

import app.report.WebViewLoadReport;

/**
 * Times one game page load, from onPageStarted (startTime) to the report.
 */
public class PageLoadTracker {
    public long startTime;

    public void report(String gameId, String pageId, String event, boolean x5) {
        WebViewLoadReport report = new WebViewLoadReport();
        report.params.put("op", "2");
        report.put("game_name", gameId);
        report.put("url", pageId);
        report.setErrorDetail(event);
        // error_code carries the milliseconds since startTime. If startTime was never set, this is
        // the whole epoch time.
        report.setErrorCode(String.valueOf(System.currentTimeMillis() - startTime));
        // x5 is sent as 1 or 0.
        report.params.put("x5", String.valueOf(x5 ? 1 : 0));
        report.send();
    }
}
