/*
 * Lazily reads the cached response for a request: invoking it passes the request's full URL string
 * to HappyHttp.readCache and returns that String.
 */
package app.http;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import okhttp3.Request;

public final class CacheReadAction extends Lambda implements Function0 {
    @Override
    public Object invoke() {
        HappyHttp happyHttp = HappyHttp.instance;
        String url = this.request.url().toString();
        return happyHttp.readCache(url);
    }

    public CacheReadAction(Request request) {
        super(0);
        this.request = request;
    }

    public final Request request;
}
