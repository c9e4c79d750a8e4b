package app.async.task;

import android.os.Handler;
import android.os.Looper;

import app.http.parser.ResponseParser;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Holds the callbacks of one SDK HTTP request and runs them on the main thread: data (result,
 * from cache), error (code, exception), start and finish.
 */
public class DataLoader<T> implements HttpCallback {

    public final Class<T> clazz;

    /**
     * This handler is bound to the main looper, so every callback runs on the UI thread, whichever
     * thread posts.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public Function2<T, Boolean, Unit> dataCallback;

    public Function2<Integer, Exception, Unit> errorCallback;

    public Function0<Unit> startCallback;

    public Function0<Unit> finishCallback;

    public DataLoader(Class<T> clazz, ResponseParser parser) {
        this.clazz = clazz;
    }

    /**
     * The callback is read when the runnable runs, not when it is posted, so one set or cleared in
     * between is the one used.
     */
    public void postError(final int code, final Exception e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (errorCallback != null) {
                    errorCallback.invoke(code, e);
                }
            }
        });
    }

    /**
     * Posts run in order on this one handler, so a finish posted after an error runs after it.
     */
    public void postFinish() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (finishCallback != null) {
                    finishCallback.invoke();
                }
            }
        });
    }
}
