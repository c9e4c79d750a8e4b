/*
 * Deferred cache write for one response: invoking it stores the body under the request's URL
 * through HappyHttp.saveCache, then returns Unit.
 */
package app.http;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import okhttp3.Request;

public final class CacheSaveAction extends Lambda implements Function0 {
    @Override
    public Object invoke() {
        // When useCache is false the call does nothing, so callers can invoke it unconditionally.
        if (this.useCache) {
            HappyHttp happyHttp = HappyHttp.instance;
            String url = this.request.url().toString();
            happyHttp.saveCache(url, this.body);
        }

        return Unit.INSTANCE;
    }

    public CacheSaveAction(boolean useCache, Request request, String body) {
        super(0);
        this.useCache = useCache;
        this.request = request;
        this.body = body;
    }

    public final boolean useCache;
    public final Request request;
    public final String body;
}
