package rx.errors;

import app.util.Logger;

import com.garlarix.application.App;

import rxkit.base.handlers.ValueHandler;

/**
 * Logs each error it receives under the tag "RxJava-ErrorHandler".
 */
public class RxErrorHandler implements ValueHandler {
    public RxErrorHandler(App app) {

    }

    @Override
    public void accept(Object o) {
        // Any non-Throwable argument throws ClassCastException. A null argument logs "subscriber
        // error" instead.
        Throwable t = (Throwable) o;
        Object[] params = new Object[2];
        params[0] = "RxJava-ErrorHandler";
        params[1] = t != null ? t.getMessage() : "subscriber error";
        Logger.log(Logger.defaultLevel, params);
    }
}
