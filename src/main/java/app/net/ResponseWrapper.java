/*
 * Observable source that holds one envelope; each subscription emits its data once and then
 * completes.
 */
package app.net;

import com.android.base.net.BaseResponse;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class ResponseWrapper<R> implements ObservableOnSubscribe<R> {
    public final BaseResponse<R> response;

    public ResponseWrapper(ResponseMapper responseMapper, BaseResponse<R> baseResponse) {
        this.response = baseResponse;
    }

    /**
     * Emits the envelope's data, then completes.
     */
    @Override
    public void subscribe(ObservableEmitter<R> emitter) {
        // RxJava 2 rejects null items, so a null data field makes the subscriber receive a
        // NullPointerException error instead.
        emitter.onNext(response.data);
        emitter.onComplete();
    }
}
