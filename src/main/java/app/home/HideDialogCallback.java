/*
 * Action callback that builds a bridge message named "hideDialog" and sends it as JSON into the
 * WebPage's web view.
 */
package app.home;

import com.garlarix.js.JsBridgeData;

import game.util.ActionCallback;

public class HideDialogCallback implements ActionCallback {
  public final WebPage page;

  public HideDialogCallback(WebPage page) {
    this.page = page;
  }

  @Override public void call() {
    JsBridgeData data = new JsBridgeData("hideDialog");
    page.webView.sendToWeb(data.toJson());
  }
}
