package app.jsbridge;

import android.content.Context;
import android.graphics.Bitmap;

import com.android.base.jsbridge.BridgeWebView;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLDecoder;

public class BridgeWebViewClient extends WebViewClient {

    public BridgeWebView bridgeView;

    public BridgeWebViewClient(BridgeWebView webView) {
        bridgeView = webView;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        InputStream is = null;
        String js = null;
        try{
            // Inject JavaScript bridge
            Context context = webView.getContext();
            is = context.getAssets().open("WebViewJavascriptBridge.js");
            final BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            String line;
            StringBuilder sb = new StringBuilder();
            do {
                line = reader.readLine();
                // Lines are joined without newlines, so whole-line // comments are dropped; if
                // kept, each would turn the rest of the joined script into a comment.
                if (line != null && ! line.matches("^\\s*\\/\\/.*")) {
                    sb.append(line);
                }
            } while (line != null);
            reader.close();
            is.close();
            js = sb.toString();
        }catch(Exception ex){
            ex.printStackTrace();
        }finally{
            // Closes the stream again on the path where reading threw before the explicit close.
            if(is != null){
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }

        // Runs the joined script in the current page by loading it as a javascript: URL.
        webView.loadUrl("javascript:" + js);
        // Startup messages are dispatched only after the script has been injected, then cleared so
        // a later page load does not send them again.
        if (bridgeView.getStartupMessage() != null) {
            for (BridgeMessage m : bridgeView.getStartupMessage()) {
                bridgeView.dispatchMessage(m);
            }
            bridgeView.setStartupMessage(null);
        }
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        // Intentionally ignored.
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {

        // Keeps the raw URL if decoding throws.
        String decodeUrl = url;
        try {
            decodeUrl = URLDecoder.decode(url, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (decodeUrl.startsWith("ne://return/")) { // If retrieving the message
            bridgeView.handleReturnData(decodeUrl);
            return true;
        } else if (decodeUrl.startsWith("ne://")) { // If having queue message
            bridgeView.flushMessageQueue();
            return true;
        }
        return false;
    }
}
