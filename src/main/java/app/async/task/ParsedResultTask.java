package app.async.task;

import com.google.gson.Gson;

import app.http.CacheReadAction;
import app.http.CacheSaveAction;

import kotlin.jvm.internal.Ref;

/**
 * Hands a parsed response to the loader's data callback on the main thread, as ObjectTask does for an
 * empty result.
 */
public class ParsedResultTask extends ObjectTask {

    /**
     * This adds no behaviour. run() is ObjectTask's, so a parsed result reaches dataCallback the
     * same way an empty one does.
     */
    public ParsedResultTask(Object result, DataLoader task, Ref.BooleanRef fromCache, Gson gson, Ref.ObjectRef<String> currentBody,
            CacheSaveAction saveCacheAction, boolean useCache, CacheReadAction readCacheAction, Ref.BooleanRef retry) {
        super(result, task, fromCache, gson, currentBody, saveCacheAction, useCache, readCacheAction, retry);
    }
}
