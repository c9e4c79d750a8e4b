/*
 * Unwraps a BaseResponse envelope into an Observable that emits the envelope's data and then
 * completes.
 */
package app.net;

import com.android.base.net.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.plugins.RxJavaPlugins;

public class ResponseMapper<R> implements Function<BaseResponse<R>, Observable<R>> {

    @Override
    public Observable<R> apply(BaseResponse<R> baseResponse) {
        ResponseWrapper<R> response = new ResponseWrapper<>(this, baseResponse);
        ObjectHelper.requireNonNull(response, "source is null");
        // Builds the same Observable that Observable.create would, including the RxJava assembly
        // hook.
        return RxJavaPlugins.onAssembly(new ObservableCreate<>(response));
    }
}
