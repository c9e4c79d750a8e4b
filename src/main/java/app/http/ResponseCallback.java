/*
 * Bridges OkHttp's asynchronous callback to the SDK callback for one request, carrying the
 * original Request and the useCache flag through to HappyHttp.handleResponse.
 */
package app.http;

import app.async.task.DataLoader;
import app.async.task.HttpCallback;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

/**
 * Routes an OkHttp result to the HTTP callback; every path ends with postFinish, after any error or
 * data.
 */
public final class ResponseCallback implements Callback {
    public ResponseCallback(Request request, HttpCallback callback, boolean useCache) {
        this.request = request;
        this.callback = callback;
        this.useCache = useCache;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Only 2xx responses are decoded; others post error -100 and are closed here, since their
        // body is never read.
        if (response != null && response.isSuccessful()) {
            HappyHttp.instance.handleResponse(this.request, response, this.callback, this.useCache);
        } else {
            HappyHttp.instance.notifyFailure(this.callback);
            if (response != null) {
                response.close();
            }
        }

        HttpCallback callback = this.callback;
        if (callback != null) ((DataLoader)callback).postFinish();

    }

    @Override
    public void onFailure(Call call, IOException e) {
        HttpCallback callback = this.callback;
        if (callback != null) {
            // A null IOException is replaced, so the callback always receives a non-null error
            // with code -100.
            Exception error = e != null ? e : new RuntimeException("Response was failure and IOException was null.");
            (( DataLoader)callback).postError(-100, error);
        }

        callback = this.callback;
        if (callback != null) {
            ((DataLoader)callback).postFinish();
        }

    }

    public final Request request;
    public final HttpCallback callback;
    /**
     * This flag is passed unchanged to handleResponse, where it gates both cache saving and the
     * cache fallback.
     */
    public final boolean useCache;
}
