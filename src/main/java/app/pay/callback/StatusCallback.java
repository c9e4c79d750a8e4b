/*
 * Signals that an operation completed or failed with an error message.
 */
package app.pay.callback;

public interface StatusCallback {
    void onComplete();

    void onFailure(String error);
}
