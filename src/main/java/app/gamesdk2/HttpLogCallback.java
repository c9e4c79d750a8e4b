/*
 * Completion callback that HttpUtil.postJsonAsync passes to OkHttp's enqueue. Network failures
 * reach onFailure and are dropped without a log. Received responses with a non-2xx status are
 * logged with their message under gamesdk_HttpUtil.
 */
package app.gamesdk2;

import android.util.Log;

import java.io.IOException;

import util.text.StringUtils;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

// Logs unsuccessful responses of asynchronous posts, and closes every response.
public final class HttpLogCallback implements Callback {
    @Override
    public void onFailure(Call call, IOException e) {
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (!response.isSuccessful()) {
            StringBuilder sb = StringUtils.newBuilder("failure ");
            sb.append(response.message());
            Log.e("gamesdk_HttpUtil", sb.toString());
        }
        // Runs for successful responses too, releasing each response, since its body is never
        // read.
        response.close();
    }
}
