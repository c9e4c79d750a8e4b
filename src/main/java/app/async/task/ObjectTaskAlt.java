package app.async.task;

import com.google.gson.Gson;

import app.http.CacheReadAction;
import app.http.CacheSaveAction;

import kotlin.jvm.internal.Ref;

/**
 * Hands a parsed response to the loader's data callback on the main thread.
 */
public class ObjectTaskAlt implements Runnable {

    public final Object result;

    public final DataLoader task;

    public final Ref.BooleanRef fromCache;

    public ObjectTaskAlt(Object result, DataLoader task, Ref.BooleanRef fromCache, Gson gson, Ref.ObjectRef<String> currentBody,
            CacheSaveAction saveCacheAction, boolean useCache, CacheReadAction readCacheAction, Ref.BooleanRef retry) {
        this.result = result;
        this.task = task;
        this.fromCache = fromCache;
    }

    @Override
    public void run() {
        if (task.dataCallback != null) {
            task.dataCallback.invoke(result, fromCache.element);
        }
    }
}
