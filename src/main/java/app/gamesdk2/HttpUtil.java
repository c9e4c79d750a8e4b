/*
 * Wraps OkHttp for JSON calls. getJson runs a blocking GET on the shared client from ClientFactory
 * and maps the body with Gson. postJson runs a blocking request on a new OkHttpClient and returns
 * the raw body. postJsonAsync queues a POST on the shared client and leaves the outcome to
 * HttpLogCallback. Each logs its URL under gamesdk_HttpUtil.
 */
package app.gamesdk2;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import util.text.StringUtils;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpUtil {
    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    /**
     * Blocks until the response arrives, so it must run off Android's main thread. An empty url
     * throws. A non-2xx status closes the response and throws; a 404 gives "Request failed. Http
     * code = 404". A missing or empty body returns null. An IOException from the call propagates.
     */
    public static <T> T getJson(String url, Map<String, Object> params, Class<T> cls) throws IOException {
        if (!TextUtils.isEmpty(url)) {
            if (params != null) {
                url = appendQueryParams(params, url);
            }
            StringBuilder sb = new StringBuilder();
            sb.append("get: ");
            sb.append(url);
            Log.d("gamesdk_HttpUtil", sb.toString());
            OkHttpClient defaultClient = ClientFactory.SingletonHolder.instance.getDefaultClient();
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            builder.method("GET", null);
            builder.header("Content-Type", "application/json");
            Response response = defaultClient.newCall(builder.build()).execute();
            if (response.isSuccessful()) {
                T result = null;
                ResponseBody body = response.body();
                if (body != null) {
                    // string() reads the whole body into memory, and the full text is also logged.
                    String bodyString = body.string();
                    StringBuilder sb2 = StringUtils.newBuilder("code:");
                    sb2.append(response.code());
                    sb2.append("  url:");
                    sb2.append(url);
                    sb2.append("  responseBody: ");
                    sb2.append(bodyString);
                    Log.d("gamesdk_HttpUtil", sb2.toString());
                    if (!TextUtils.isEmpty(bodyString)) {
                        result = new Gson().fromJson(bodyString, cls);
                    }
                    return result;
                } else {
                    return null;
                }
            } else {
                StringBuilder sb3 = StringUtils.newBuilder("Request failed. Http code = ");
                sb3.append(response.code());
                response.close();
                throw new RuntimeException(sb3.toString());
            }
        } else {
            throw new RuntimeException("Url can not be null.");
        }
    }

    /**
     * Has no status check, so an error response's body is returned like any other, and an empty
     * string comes back when there is no body. With an empty json no method is set, so OkHttp
     * sends a GET. The Authorization header is added only when non-empty.
     */
    public static String postJson(String url, Map<String, Object> params, String json, String authorization) throws IOException {
        if (params != null) {
            url = appendQueryParams(params, url);
        }
        StringBuilder sb = new StringBuilder();
        sb.append("post: url=");
        sb.append(url);
        sb.append(" json=");
        sb.append(json);
        Log.d("gamesdk_HttpUtil", sb.toString());
        // A new client is built on each call, unlike the shared ClientFactory client the other two
        // methods use.
        OkHttpClient client = new OkHttpClient();
        Request.Builder builder = new Request.Builder();
        if (!TextUtils.isEmpty(json)) {
            builder.method("POST", RequestBody.create(JSON_MEDIA_TYPE, json));
        }
        if (!TextUtils.isEmpty(authorization)) {
            builder.addHeader("Authorization", authorization);
        }
        builder.url(url);
        Response response = client.newCall(builder.build()).execute();
        if (response != null) {
            ResponseBody body = response.body();
            if (body != null) {
                return body.string();
            }
        }
        return "";
    }

    /**
     * An empty url is dropped silently. Otherwise the call returns at once, and the outcome
     * reaches only HttpLogCallback, so callers never see a result.
     */
    public static void postJsonAsync(String url, String json) {
        if (!TextUtils.isEmpty(url)) {
            StringBuilder sb = new StringBuilder();
            sb.append("post: url=");
            sb.append(url);
            sb.append("  json:");
            sb.append(json);
            Log.d("gamesdk_HttpUtil", sb.toString());
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            builder.method("POST", RequestBody.create(JSON_MEDIA_TYPE, json));
            ClientFactory.SingletonHolder.instance.getDefaultClient().newCall(builder.build()).enqueue(new HttpLogCallback());
        }
    }

    /**
     * Values are URL-encoded, keys are appended as they are; a url already holding "?" gets the
     * params after an "&".
     */
    public static String appendQueryParams(Map<String, Object> map, String url) {
        if (map == null || map.isEmpty() || TextUtils.isEmpty(url)) {
            return url;
        }
        // For example, url api/list with entries a=1 and b="x y" gives api/list?a=1&b=x%20y. With
        // url api/list?x=0, the result is api/list?x=0&a=1&b=x%20y.
        StringBuilder query = StringUtils.newBuilderWithString(url, url.contains("?") ? "&" : "?");
        Iterator<Map.Entry<String, Object>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Object> entry = it.next();
            // Entries follow the map's iteration order, and a null value is written as the text
            // null.
            Object value = entry.getValue();
            query.append(entry.getKey());
            query.append("=");
            query.append(Uri.encode(String.valueOf(value)));
            // The separator goes only between entries, so the result never ends in &.
            if (it.hasNext()) {
                query.append("&");
            }
        }
        return query.toString();
    }
}
