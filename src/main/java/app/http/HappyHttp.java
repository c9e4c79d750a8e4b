/*
 * Builds, sends and decodes the SDK's POST requests through one shared OkHttpClient. newRequest
 * prepares an HttpRequest whose body may hold the common device and account fields. sendRequest
 * signals start, checks the network and enqueues the call with a ResponseCallback, which hands
 * successful responses back to handleResponse. handleResponse parses the common result envelope
 * and posts parsed data or an error to the DataLoader behind the callback. For certain result
 * codes it retries with a cached body read through CacheReadAction, while CacheSaveAction writes
 * fresh bodies.
 */
package app.http;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import app.async.task.DataLoader;
import app.async.task.ObjectTask;
import app.async.task.ParsedResultTask;
import app.async.task.StartTask;
import app.async.task.HttpCallback;
import app.gamesdk2.DeviceUtils;
import app.gamesdk2.SdkInfo;
import app.session.AccountManager;

import com.cmcm.cmgame.httpengine.bean.CommonRes;
import com.cmcm.cmgame.httpengine.bean.ResponseCommonData;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import kotlin.jvm.internal.Ref;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import game.util.GameUtils;

import java.io.IOException;
import java.util.Objects;

public final class HappyHttp {
    public static final HappyHttp instance = new HappyHttp();
    public static OkHttpClient client;
    /**
     * These are the result codes for which handleResponse, when useCache is true, tries a cached
     * body instead of posting an error; each is matched by exact equality.
     */
    public static final int[] cacheFallbackCodes = new int[]{5101001, 5001001, 5101005};

    /**
     * Both branches build a POST request with no URL, which the caller must set before execute;
     * with withCommonParams the body is the JSON text of the common fields, otherwise it stays
     * empty.
     */
    public final HttpRequest newRequest(boolean withCommonParams) {
        HttpRequest request;
        if (withCommonParams) {
            request = new HttpRequest(HttpMethod.POST);
            JsonParams commonParams = new CommonParams();
            Context context = SdkInfo.context;
            commonParams.params.addProperty("app_id", SdkInfo.appId);
            commonParams.params.addProperty("device_id", DeviceUtils.getAndroidId(context));
            commonParams.params.addProperty("client_ver", String.valueOf(GameUtils.getVersionCode(context)));
            commonParams.params.addProperty("client_cn", "");
            commonParams.params.addProperty("client_iid", SdkInfo.getClientIid());
            commonParams.params.addProperty("token", AccountManager.instance.getToken());
            commonParams.params.addProperty("uid", String.valueOf(SdkInfo.getUid()));
            // The value is seconds since the epoch: for example, 12345678 ms becomes "12345".
            commonParams.params.addProperty("echo_token", String.valueOf(System.currentTimeMillis() / 1000));
            commonParams.params.addProperty("access_key", "YOUR_ACCESS_KEY");
            request.body = commonParams.params.toString();
        } else {
            request = new HttpRequest(HttpMethod.POST);
        }
        return request;
    }

    /**
     * The start hook (startCallback) is posted before the network check, so a callback sees the start
     * and then, without a network, the error.
     */
    public final void sendRequest(Request request, HttpCallback callback) {
        if (callback != null) {
            DataLoader loader = (DataLoader) callback;
            loader.mainHandler.post(new StartTask(loader));
        }
        if (!GameUtils.isNetworkAvailable(SdkInfo.context)) {
            // Without a network the request is never enqueued: the callback gets error -101 and
            // then finish.
            if (callback != null) {
                NetworkErrorException error = new NetworkErrorException("No network.");
                ((DataLoader) callback).postError(-101, error);
            }
            if (callback != null) {
                ((DataLoader) callback).postFinish();
            }
            return;
        }
        Call call = client.newCall(request);
        // useCache is passed as false, so responses to requests sent here are neither saved to nor
        // replaced from the cache.
        ResponseCallback responseCallback = new ResponseCallback(request, callback, false);
        call.enqueue(responseCallback);
    }

    public final void handleResponse(Request request, Response response, HttpCallback callback, boolean useCache) throws IOException {
        ResponseBody responseBody = response.body();
        String body;
        // A missing body or null text is treated as an empty string, which is reported as error
        // -104.
        if (responseBody == null || (body = responseBody.string()) == null) {
            body = "";
        }
        if (body.length() == 0) {
            if (callback != null) {
                RuntimeException error = new RuntimeException("Response's body was empty.");
                ((DataLoader) callback).postError(-104, error);
            }
        } else if (callback != null) {
            CacheSaveAction saveCacheAction = new CacheSaveAction(useCache, request, body);
            CacheReadAction readCacheAction = new CacheReadAction(request);
            DataLoader task = (DataLoader) callback;
            // These Ref holders are passed to the posted result task, so it and this loop share
            // the same retry flag, current body and cache-origin flag.
            Ref.BooleanRef retry = new Ref.BooleanRef();
            retry.element = true;
            Ref.ObjectRef<String> currentBody = new Ref.ObjectRef<>();
            currentBody.element = body;
            Ref.BooleanRef fromCache = new Ref.BooleanRef();
            fromCache.element = false;
            // Runs again with the cached body when the result code allows reading it from the cache
            while (retry.element) {
                retry.element = false;
                try {
                    Gson gson = new Gson();
                    CommonRes respCommon = gson.fromJson(currentBody.element, ResponseCommonData.class).getRespCommon();
                    if (respCommon == null) {
                        // A body without the common envelope is reported like an unparsable one;
                        // with retry already false this leaves the loop.
                        task.postError(-104, new RuntimeException("Response's common data was missing."));
                        continue;
                    }
                    int ret = respCommon.getRet();
                    if (ret == 0) {
                        Handler handler;
                        Runnable runnable;
                        // EmptyResult callers get a fresh instance via newInstance instead of
                        // having the body parsed into a type.
                        if (Objects.equals(task.clazz, EmptyResult.class)) {
                            Object result = task.clazz.newInstance();
                            handler = task.mainHandler;
                            runnable = new ObjectTask(result, task, fromCache, gson, currentBody, saveCacheAction,
                                    useCache, readCacheAction, retry);
                        } else {
                            Object result = gson.fromJson(currentBody.element, task.clazz);
                            handler = task.mainHandler;
                            runnable = new ParsedResultTask(result, task, fromCache, gson, currentBody, saveCacheAction,
                                    useCache, readCacheAction, retry);
                        }
                        handler.post(runnable);
                        // A body that came from the cache is not written back; only fresh network
                        // bodies are saved, and only when useCache is true.
                        if (!fromCache.element) {
                            saveCacheAction.invoke();
                        }
                    } else {
                        boolean readFromCache = false;
                        if (useCache) {
                            // For example, with useCache true and ret 5101005 the search stops at
                            // index 2, so the cache is read; any other nonzero ret posts (ret,
                            // msg) as the error.
                            int[] codes = getCacheFallbackCodes();
                            int code = respCommon.getRet();
                            int index = -1;
                            for (int i = 0; i < codes.length; i++) {
                                if (code == codes[i]) {
                                    index = i;
                                    break;
                                }
                            }
                            readFromCache = index >= 0;
                        }
                        if (readFromCache) {
                            currentBody.element = (String) readCacheAction.invoke();
                            // A non-empty cached body re-runs the loop on it with fromCache set;
                            // an empty one leaves retry false, so the loop ends without posting
                            // data or an error.
                            if (currentBody.element.length() > 0) {
                                fromCache.element = true;
                                retry.element = true;
                            }
                        } else {
                            int code = respCommon.getRet();
                            String msg = respCommon.getMsg();
                            task.postError(code, new Exception(msg));
                        }
                    }
                } catch (Exception e) {
                    // Gson parsing failures map to -104, and anything else, such as a failed
                    // newInstance, maps to -100.
                    task.postError(e instanceof JsonParseException || e instanceof JsonIOException
                            || e instanceof JsonSyntaxException ? -104 : -100, e);
                }
            }
        }
    }

    /**
     * Used for non-successful HTTP responses; it posts -100 but not finish, which ResponseCallback
     * posts itself.
     */
    public final void notifyFailure(HttpCallback callback) {
        if (callback != null) {
            Exception error = new RuntimeException("Response was failure.");
            (( DataLoader)callback).postError(-100, error);
        }

    }

    /**
     * Only logs the URL and body; nothing is stored.
     */
    public final void saveCache(String url, String body) {
        Log.d("gamesdk_HappyHttp", "saveCache url: " + url + " + responseBody: " + body);
    }

    /**
     * Logs the URL and always returns an empty string, so the fallback in handleResponse never
     * finds a cached body.
     */
    public final String readCache(String url) {
        Log.d("gamesdk_HappyHttp", "readCache url: " + url);
        return "";
    }

    public final int[] getCacheFallbackCodes() {
        return cacheFallbackCodes;
    }

    static {
        // The client is created once when the class loads, with OkHttp's default settings.
        client = new OkHttpClient.Builder().build();
    }
}
