/*
 * Logs each Throwable handed to it as an RxJava error by passing a fixed tag and the error's
 * message to Logger.error.
 */
package rx.errors;

import app.util.Logger;

import com.garlarix.application.App;

import io.reactivex.functions.Consumer;

public class RxErrorHandler implements Consumer<Throwable> {
    public RxErrorHandler(App app) {

    }

    @Override
    public void accept(Throwable t) {
        // A null argument logs "subscriber error" instead.
        Object[] params = new Object[2];
        params[0] = "RxJava-ErrorHandler";
        // A throwable with a null message logs null as the second value.
        params[1] = t != null ? t.getMessage() : "subscriber error";
        Logger.error(params);
    }
}
