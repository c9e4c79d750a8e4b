package app.http;

import app.async.task.DataLoader;
import app.async.task.TaskHost;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

/**
 * Routes an OkHttp result to the task host; every path ends with postFinish, after any error or
 * data.
 */
public final class ResponseCallback implements Callback {
    public ResponseCallback(Request request, TaskHost callback, boolean useCache) {
        this.request = request;
        this.callback = callback;
        this.useCache = useCache;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // A non-success HTTP status goes to notifyFailure, not to body parsing.
        if (response != null && response.isSuccessful()) {
            HappyHttp.instance.handleResponse(this.request, response, this.callback, this.useCache);
        } else {
            HappyHttp.instance.notifyFailure(this.callback);
            if (response != null) {
                response.close();
            }
        }

        TaskHost host = this.callback;
        if (host != null) ((DataLoader)host).postFinish();

    }

    @Override
    public void onFailure(Call call, IOException e) {
        TaskHost host = this.callback;
        if (host != null) {
            // OkHttp may pass a null exception here, so one is made to keep postError non-null.
            Exception error = e != null ? e : new RuntimeException("Response was failure and IOException was null.");
            (( DataLoader)host).postError(-100, error);
        }

        host = this.callback;
        if (host != null) {
            ((DataLoader)host).postFinish();
        }

    }

    public final Request request;
    public final TaskHost callback;
    public final boolean useCache;
}
