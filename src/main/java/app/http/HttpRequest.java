/*
 * Describes one request and turns it into an OkHttp Request in execute. GET appends the params map
 * to the URL as a query. POST wraps the body in a JSON object and adds signature and access-key
 * headers. Either way the result goes to HappyHttp.sendRequest along with the callback.
 */
package app.http;

import android.net.Uri;
import android.text.TextUtils;

import com.gm.commonlib.gpvm;

import app.async.task.HttpCallback;
import app.gamesdk2.SdkInfo;
import kotlin.NoWhenBranchMatchedException;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import util.text.StringUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public final class HttpRequest {
    public String url;
    public final HttpMethod method;
    public String body;
    /**
     * The map is insertion-ordered, so GET query parameters appear in the order they were added;
     * POST ignores this map.
     */
    public final Map<String, String> params;

    public HttpRequest(HttpMethod method) {
        this.method = method;
        this.body = "";
        this.params = new LinkedHashMap<>();
    }

    public final void execute(final HttpCallback callback) {
        RequestBody requestBody;
        String md5Secret;
        Request.Builder requestBuilder;
        String accessKey;
        Request request;

        switch (this.method) {
            case GET: {
                requestBuilder = new Request.Builder();
                Uri.Builder uriBuilder = Uri.parse(this.url).buildUpon();

                for (Map.Entry<String, String> entry : this.params.entrySet()) {
                    uriBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
                }

                String requestUrl = uriBuilder.build().toString();
                requestBuilder.url(requestUrl).get();
                request = requestBuilder.build();
                break;
            }
            case POST: {
                // For example, body {"a":1} becomes {"common":{"a":1}}, and an empty body gives
                // {"common":}.
                String content = StringUtils.newBuilder("{\"common\":").append(this.body).append('}').toString();
                requestBuilder = new Request.Builder();
                // content always holds at least the wrapper, so this branch always runs and the
                // request is always a POST carrying both headers.
                if (!TextUtils.isEmpty(content)) {
                    // The header value comes from the native call over the wrapped content and its
                    // length.
                    md5Secret = gpvm.stringFromJNI(content, content.length());
                    // The access-key header value is the app id, a colon, then the fixed key.
                    accessKey = StringUtils.appendThreeAndGet(new StringBuilder(), SdkInfo.appId, ":", "YOUR_ACCESS_KEY");
                    MediaType mediaType = MediaType.parse("application/octet-stream");
                    requestBody = RequestBody.create(mediaType, content);
                    requestBuilder.method("POST", requestBody);
                    requestBuilder.addHeader("X-Md5-Secret", md5Secret);
                    requestBuilder.addHeader("X-Access-Key", accessKey);
                }

                // url must already be set; neither branch supplies one.
                requestBuilder.url(this.url);
                request = requestBuilder.build();
                break;
            }
            default:
                throw new NoWhenBranchMatchedException();
        }
        HappyHttp.instance.sendRequest(request, callback);
    }
}
