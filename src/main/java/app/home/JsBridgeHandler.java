/*
 * Receives bridge calls from the web page: params are parsed as JsBridgeData JSON and dispatched
 * with the page, the responder and the page's bridgeData.
 */
package app.home;

import app.jsbridge.JsCallback;
import app.jsbridge.JsResponder;
import app.util.GsonHolder;
import app.util.Logger;

import com.garlarix.js.JsBridgeData;

public class JsBridgeHandler implements JsCallback {
  public final WebPage page;

  public JsBridgeHandler(WebPage page) {
    this.page = page;
  }

  @Override public void handle(String params, JsResponder responder) {
    JsBridgeData data;
    try {
      data = GsonHolder.gson.fromJson(params, JsBridgeData.class);
    } catch (Exception e) {
      Logger.error(e.toString());
      data = new JsBridgeData();
    }
    data.dispatch(page, responder, page.bridgeData, true);
  }
}
