/*
 * Contract for starting a dispatcher and for dispatching or sending pay requests, immediately or
 * after a delay, along with cancelling and completing them.
 */
package app.pay.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import app.pay.entity.PayRequest;

public interface RequestDispatcher {

    void start();

    void dispatch(@NonNull RequestInfo info, @Nullable Tag tag);

    void send(PayRequest request);

    void sendAfter(PayRequest request, int delay);

    void cancel(PayRequest request);

    void cancelAfter(PayRequest request, int delay);

    void complete(PayRequest request);
}
