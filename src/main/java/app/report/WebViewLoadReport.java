package app.report;

import game.util.GameUtils;

/**
 * Load progress and errors of a game's web page.
 */
public class WebViewLoadReport extends BaseReport {

    public WebViewLoadReport() {
        super("gamemoneysdk_webview_load");
    }

    public void setErrorDetail(String detail) {
        params.put("error_detail", detail);
    }

    public void setErrorCode(String code) {
        params.put("error_code", code);
    }

    public static void reportLoad(int operation, String gameName, String url, boolean x5) {
        // Builds no report here. The two empty strings are passed on as given.
        GameUtils.reportGameEvent(operation, gameName, url, "", "", x5);
    }
}
