/*
 * Receives a payment's outcome as a PayEvent, either success or error.
 */
package app.pay.callback;

import android.support.annotation.NonNull;

import app.pay.entity.PayEvent;

public interface PayResultListener {
    void onSuccess(@NonNull PayEvent result);

    void onError(@NonNull PayEvent error);
}
