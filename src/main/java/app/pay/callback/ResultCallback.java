/*
 * Reports either a string result or a Throwable error.
 */
package app.pay.callback;

public interface ResultCallback {
    void onSuccess(String result);
    void onError(Throwable error);
}
