package app.util;

import game.util.GameUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 线程调度管理.
 */
public final class SchedulerTransformer<T> implements ObservableTransformer<T, T> {

    /**
     * Subscribes upstream on the scheduler from GameUtils and observes the result on the main
     * thread.
     */
    public ObservableSource<T> apply(Observable<T> upstream) {
        Observable<T> subscribed = upstream.subscribeOn(GameUtils.getScheduler());
        Scheduler scheduler = AndroidSchedulers.mainThread();
        if (scheduler == null) {
            // Fails fast if the scheduler is null, before any hook runs.
            throw new NullPointerException("scheduler == null");
        }
        // AndroidSchedulers.mainThread() has already passed the scheduler through the RxAndroid hook.
        return subscribed.observeOn(scheduler);
    }
}
