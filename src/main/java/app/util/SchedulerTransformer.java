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
public final class SchedulerTransformer implements ObservableTransformer {

    /**
     * Subscribes upstream on the scheduler from GameUtils. The result goes through the optional
     * main-thread hook (AndroidSchedulers.mainThread applies it) before observeOn.
     */
    public ObservableSource apply(Observable upstream) {
        Observable subscribed = upstream.subscribeOn(GameUtils.getScheduler());
        Scheduler scheduler = AndroidSchedulers.mainThread();
        if (scheduler == null) {
            // Fails fast if the scheduler is null, before any hook runs.
            throw new NullPointerException("scheduler == null");
        }
        return subscribed.observeOn(scheduler);
    }
}
